/*
 * Builds an SdkConstants implementation from the context that contextProvider supplies. get()
 * fetches a client from the runtime registry twice with the same arguments and uses only field a
 * of the second one. That field is bound to the getSdkConstants call name, with passThrough as
 * both converters.
 */
package unnamed;

import android.content.Context;

public final class SdkConstantsProvider implements ProviderFactory<SdkConstants> {

    public final ContextProvider<Context> contextProvider;

    public SdkConstantsProvider(ContextProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final SdkConstants get() {
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        AdsRuntime runtime = AdsRuntime.instance;
        com.google.android.gms.internal.ads.y0 client = runtime.clientRegistry.getClient(context, SdkVersionInfo.current());
        PayloadConverter passThrough = PayloadConverters.passThrough;
        // getClass throws NullPointerException if the registry returned null, so the call acts as
        // a null check.
        client.getClass();
        com.google.android.gms.internal.ads.y0 secondClient = runtime.clientRegistry.getClient(context, SdkVersionInfo.current());
        com.google.android.gms.internal.ads.z0 configWrapper = new com.google.android.gms.internal.ads.z0<>(secondClient.a, "google.afma.sdkConstants.getSdkConstants", passThrough, passThrough);

        return new SdkConstantsImpl(context, configWrapper);
    }
}
