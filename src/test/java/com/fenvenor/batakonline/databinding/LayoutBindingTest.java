/*
 * Walks src/main/res/layout, inflates each file by its R.layout id under the app theme, and calls
 * the static bind(View) of the binding class named after it. Every failure is collected as the
 * layout name and its root cause, so one run reports all broken layouts at once.
 */
package com.fenvenor.batakonline.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenor.batakonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every own layout inflates, and its *Binding class (if any) finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void everyLayoutInflatesAndBinds() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                View view = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
                StringBuilder binding = new StringBuilder(getClass().getPackage().getName()).append('.');
                for (String part : name.split("_")) {
                    // Each underscore-separated part is capitalised; for example "item_friend_row"
                    // becomes ItemFriendRow, and then ItemFriendRowBinding in this package.
                    binding.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
                try {
                    Class.forName(binding.append("Binding").toString()).getMethod("bind", View.class).invoke(null, view);
                } catch (ClassNotFoundException noBinding) {
                    // read by findViewById in the code that inflates it
                }
            } catch (Throwable e) {
                // Reflection wraps a bind failure in InvocationTargetException; following the
                // chain to the deepest cause reports the real error, such as a missing view.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // Comparing against an empty list makes the assertion message print every failure.
        assertEquals(new ArrayList<String>(), failures);
    }
}
