/*
 * Sets the ConfigurationManager field of a PhoneLineFragment from a provider. create and the
 * constructor only store the provider; injectMembers asks it for a value and assigns the field
 * through the static helper.
 */
package com.galbenor.controller.fragments;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLineFragment_MembersInjector implements MembersInjector<PhoneLineFragment> {
  /**
   * Queried on every injectMembers call, so the provider's binding decides whether each call gets
   * the same manager or a new one.
   */
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PhoneLineFragment_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {  
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PhoneLineFragment> create(Provider<ConfigurationManager> configurationManagerProvider) {  
      return new PhoneLineFragment_MembersInjector(configurationManagerProvider); 
  }

  @Override
  public void injectMembers(PhoneLineFragment instance) {  
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(PhoneLineFragment instance, 
      ConfigurationManager configurationManager) {  
    // Writes the package-private field directly, so that field must not become private.
    instance.configurationManager = configurationManager;
  }
}
