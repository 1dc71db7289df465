package app.base;

/**
 * Base of the screens that close with the back gesture, such as the chapter list.
 */
public abstract class SwipeBackBaseActivity extends BaseActivity {
}
