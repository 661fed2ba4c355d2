package com.evrivo.jni.engine;

/**
 * Stand-in for the native engine's brand numbers: a base's brand (INFO brand=) indexes ids().
 */
public enum BrandType {
    DEFAULT, PARTNER;

    public static BrandType[] ids() {
        return values();
    }
}
