/*
 * Message type built on ProtoMessage that holds a mode, name, label and settings, with bitField0_
 * recording which fields have been set. The static setters each write one field and set its bit.
 * dynamicMethod answers the runtime's numbered requests. The static block creates and registers
 * the shared default instance, and getDefaultInstance and newBuilder both depend on it.
 */
package unnamed;

public final class AppPolicy extends ProtoMessage<AppPolicy, AppPolicyBuilder> implements ProtoMessageOrBuilder {
    private static final AppPolicy DEFAULT_INSTANCE;
    /**
     * Bit values set by the setters here are 1 for mode, 2 for name and 8 for settings.
     */
    private int bitField0_;
    private int mode_;
    private PolicySettings settings_;
    private String name_ = "";
    private String label_ = "";

    public static AppPolicy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setMode(AppPolicy appPolicy) {
        // Takes no value and always stores mode 1.
        appPolicy.mode_ = 1;
        appPolicy.bitField0_ |= 1;
    }

    public static void setName(AppPolicy appPolicy, String str) {
        // The getClass call throws NullPointerException on a null name before the bit or the field
        // changes.
        str.getClass();
        appPolicy.bitField0_ |= 2;
        appPolicy.name_ = str;
    }

    public static void setSettings(AppPolicy appPolicy, PolicySettings settings) {
        appPolicy.settings_ = settings;
        appPolicy.bitField0_ |= 8;
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Request i maps to case i-1, so request 1 returns byte 1, 3 returns the schema info, 4 a
        // new instance, 5 a new builder and 6 the default instance. Request 2 and any other value
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", PolicyModeVerifier.INSTANCE, "", "", ""});
            case 3:
                return new AppPolicy();
            case 4:
                return new AppPolicyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AppPolicyBuilder newBuilder() {
        return (AppPolicyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // The default instance is assigned before registration, so the registry and
        // getDefaultInstance see the same object.
        AppPolicy appPolicy = new AppPolicy();
        DEFAULT_INSTANCE = appPolicy;
        ProtoMessage.registerDefaultInstance(AppPolicy.class, appPolicy);
    }
}
