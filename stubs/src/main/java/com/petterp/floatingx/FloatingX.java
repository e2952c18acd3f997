// Stand-in for FloatingX (io.github.petterpx:floatingx): keeps the installed floating views by
// tag; each one is shown over an activity's content by its control.
package com.petterp.floatingx;

import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.control.IFxAppControl;
import java.util.HashMap;
import java.util.Map;

public final class FloatingX {
    private static final Map<String, IFxAppControl> CONTROLS = new HashMap<>();

    private FloatingX() {
    }

    public static IFxAppControl install(FxAppHelper helper) {
        IFxAppControl old = CONTROLS.get(helper.tag);
        if (old != null) old.hide();
        IFxAppControl control = new IFxAppControl(helper);
        CONTROLS.put(helper.tag, control);
        return control;
    }

    /** The control installed under the tag; one that shows nothing when none is installed. */
    public static IFxAppControl control(String tag) {
        IFxAppControl control = CONTROLS.get(tag);
        return control != null ? control : new IFxAppControl(null);
    }

    public static IFxAppControl getControl(String tag) {
        return control(tag);
    }
}
