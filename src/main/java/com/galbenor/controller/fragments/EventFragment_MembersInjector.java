/*
 * Supplies EventFragment's ConfigurationManager in the form of Dagger's MembersInjector. The
 * instance keeps a provider, and on each injectMembers call it takes one ConfigurationManager from
 * that provider and writes it into the fragment's package-private field.
 */
package com.galbenor.controller.fragments;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFragment_MembersInjector implements MembersInjector<EventFragment> {
	private final Provider<ConfigurationManager> configurationManagerProvider;

	public EventFragment_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
		this.configurationManagerProvider = configurationManagerProvider;
	}

	public static MembersInjector<EventFragment> create(
			Provider<ConfigurationManager> configurationManagerProvider) {
		return new EventFragment_MembersInjector(configurationManagerProvider);
	}

	@Override
	public void injectMembers(EventFragment instance) {
		injectConfigurationManager(instance, configurationManagerProvider.get());
	}

	/**
	 * Static, so a caller that already holds a ConfigurationManager can set the field without
	 * going through a provider.
	 */
	public static void injectConfigurationManager(
			EventFragment instance, ConfigurationManager configurationManager) {
		instance.configurationManager = configurationManager;
	}

}
