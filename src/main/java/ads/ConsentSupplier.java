/*
 * Supplies a Boolean setting: it reads the ConsentState, picks CONSENT_PRESENT when getConsent()
 * is non-null and CONSENT_ABSENT otherwise, then returns that flag's value from the global
 * registry.
 */
package ads;

public final class ConsentSupplier implements ObjectFactory {

  public final TypedProvider<ConsentState> provider;

  public ConsentSupplier(TypedProvider<ConsentState> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    ConsentState consentState = provider.get();
    ConfigFlag<Boolean> option =
        consentState.getConsent() != null ? ConfigFlags.CONSENT_PRESENT : ConfigFlags.CONSENT_ABSENT;
    return ConfigRegistry.instance.flagReader.read(option).booleanValue();
  }
}
