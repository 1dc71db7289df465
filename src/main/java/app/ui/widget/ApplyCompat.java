/*
 * Saves SharedPreferences edits with Editor.apply, called through reflection, and falls back to
 * the synchronous commit when that method was not found or invoking it threw.
 */
package app.ui.widget;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplyCompat {

        /**
         * Looked up once when the class loads; null means the Editor class has no apply method.
         */
        public static final Method applyMethod;

        static {
            Method m = null;
            try {
                m = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                m = null;
            }
            applyMethod = m;
        }

        /**
         * Returns right after a successful apply; each other path writes through commit instead.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
