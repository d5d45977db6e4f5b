/*
 * Shows a screen titled "More Apps": it inflates its layout through data binding, uses the bound
 * toolbar as the action bar with an up arrow, and places a new NobsBalumMore fragment into the
 * balumMoreNobs container. Pressing the up arrow finishes the activity and returns to the screen
 * that started it.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.BalumMoreBindingBase;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brarilio.best.wallpaper.hd.R;

public class DaduBalumMore extends AppCompatActivity {
    //---metas
    public BalumMoreBindingBase binding;
    public NobsBalumMore nobsFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.dadu_balum_more);

        // The toolbar has to be installed as the support action bar before getSupportActionBar can
        // return it, and the null check skips the title and up-arrow setup when no action bar is
        // available.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("More Apps");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        nobsFragment = new NobsBalumMore();
        ft.add(R.id.balumMoreNobs, nobsFragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; the item still goes on to super,
        // so the base class decides the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
