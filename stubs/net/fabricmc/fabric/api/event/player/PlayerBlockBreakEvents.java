// Stand-in for Fabric API's PlayerBlockBreakEvents.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public final class PlayerBlockBreakEvents {
    public static final Event<Before> BEFORE = new Event<>(listeners -> (world, player, pos, state, blockEntity) ->
        listeners.stream().allMatch(listener -> listener.beforeBlockBreak(world, player, pos, state, blockEntity)));

    public interface Before {
        boolean beforeBlockBreak(class_3218 world, class_3222 player, class_2338 pos, class_2680 state,
                                 class_2586 blockEntity);
    }
}
