package option;

/**
 * An option row of the user profile: its icon and title.
 */
public class OptionItem {
    public int iconResId;
    public String title;

    public OptionItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}
