// Stand-in for Fabric API's ItemTooltipCallback.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>(listeners -> (stack, context, type, lines) ->
        listeners.forEach(listener -> listener.getTooltip(stack, context, type, lines)));

    /**
     * Context and type are plain Object here; Fabric gives them specific types.
     */
    void getTooltip(class_1799 stack, Object context, Object type, List<class_2561> lines);
}
