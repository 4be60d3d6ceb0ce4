/*
 * Supplies OutputFragment's ConfigurationManager in the form of Dagger's MembersInjector. A
 * provider is kept, and each injectMembers call pulls one ConfigurationManager from it and writes
 * it into the fragment's package-private field.
 */
package com.galbenor.controller.fragments;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutputFragment_MembersInjector implements MembersInjector<OutputFragment> {
	private final Provider<ConfigurationManager> configurationManagerProvider;

	public OutputFragment_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
		this.configurationManagerProvider = configurationManagerProvider;
	}

	public static MembersInjector<OutputFragment> create(
			Provider<ConfigurationManager> configurationManagerProvider) {
		return new OutputFragment_MembersInjector(configurationManagerProvider);
	}

	@Override
	public void injectMembers(OutputFragment instance) {
		injectConfigurationManager(instance, configurationManagerProvider.get());
	}

	/**
	 * Static, so a caller that already holds a ConfigurationManager can set the field without
	 * creating an injector.
	 */
	public static void injectConfigurationManager(
			OutputFragment instance, ConfigurationManager configurationManager) {
		instance.configurationManager = configurationManager;
	}

}
