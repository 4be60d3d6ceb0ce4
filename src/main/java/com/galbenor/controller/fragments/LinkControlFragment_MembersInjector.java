/*
 * Supplies LinkControlFragment's ConfigurationManager in the form of Dagger's MembersInjector. The
 * instance holds a provider, and each injectMembers call takes one ConfigurationManager from it
 * and assigns it to the fragment's package-private field.
 */
package com.galbenor.controller.fragments;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkControlFragment_MembersInjector implements MembersInjector<LinkControlFragment> {
	private final Provider<ConfigurationManager> configurationManagerProvider;

	public LinkControlFragment_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
		this.configurationManagerProvider = configurationManagerProvider;
	}

	public static MembersInjector<LinkControlFragment> create(
			Provider<ConfigurationManager> configurationManagerProvider) {
		return new LinkControlFragment_MembersInjector(configurationManagerProvider);
	}

	@Override
	public void injectMembers(LinkControlFragment instance) {
		injectConfigurationManager(instance, configurationManagerProvider.get());
	}

	/**
	 * Static, so the field can be set directly from a ConfigurationManager the caller already has,
	 * without a provider.
	 */
	public static void injectConfigurationManager(
			LinkControlFragment instance, ConfigurationManager configurationManager) {
		instance.configurationManager = configurationManager;
	}

}
