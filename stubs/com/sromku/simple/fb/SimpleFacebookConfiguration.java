// Stand-in for Simple Facebook's configuration: holds what the app sets.
package com.sromku.simple.fb;

import com.facebook.login.LoginBehavior;

public class SimpleFacebookConfiguration {
	String appId, namespace;
	Permission[] permissions = {};
	LoginBehavior loginBehavior;

	public static class Builder {
		private final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

		public Builder setAppId(String appId) {
			configuration.appId = appId;
			return this;
		}

		public Builder setNamespace(String namespace) {
			configuration.namespace = namespace;
			return this;
		}

		public Builder setPermissions(Permission[] permissions) {
			configuration.permissions = permissions;
			return this;
		}

		public Builder setLoginBehavior(LoginBehavior loginBehavior) {
			configuration.loginBehavior = loginBehavior;
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return configuration;
		}
	}
}
