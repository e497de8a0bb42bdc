/*
 * Exposes one permission name string as a constant in a nested permission class.
 */
package com.zalterex.AvatarLifeMagicWorld.vivo;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN="com.zalterex.AvatarLifeMagicWorld.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
