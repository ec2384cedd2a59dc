// Stand-in for the ad SDK's constants (the SDK is not served by any registry): the scenes the app
// passes when it shows an ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
