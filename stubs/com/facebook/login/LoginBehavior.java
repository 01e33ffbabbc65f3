// Stand-in for the Facebook SDK's LoginBehavior: only the value the app passes.
package com.facebook.login;

public enum LoginBehavior {
	SUPPRESS_SSO
}
