package cn.brimetec.chat.kit;

import android.view.Menu;
import android.view.MenuItem;

/**
 * A BaseActivity that keeps the theme's action bar: the title and the back arrow show there, and
 * the menu resource from getMenuId()/menu() is inflated into it, after which onMenuCreated(menu)
 * lets the screen look up its items.
 */
public abstract class BaseActivity2 extends BaseActivity {

    @Override
    boolean useWindowActionBar() {
        return true;
    }

    protected int getMenuId() {
        return 0;
    }

    protected int menu() {
        return 0;
    }

    protected void onMenuCreated(Menu menu) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = getMenuId() != 0 ? getMenuId() : menu();
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
            onMenuCreated(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onTitleBackClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
