package brarilio.best.wallpaper.hd.dadu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.BalumMoreBindingBase;

import c.l.e_2;
import c.n.a.h_2;
import c.n.a.p;

import brarilio.best.wallpaper.hd.R;

/**
 * Hosts NobsBalumMore in balumMoreNobs under a toolbar titled "More Apps".
 */
public class DaduBalumMore extends AppCompatActivity {
    //---metas
    public BalumMoreBindingBase binding;
    public NobsBalumMore nobsFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (BalumMoreBindingBase) e_2.d(this, R.layout.dadu_balum_more);

        q(binding.toolbar);
        c.b.k.a actionBar = n();
        if (actionBar != null) {
            actionBar.s("More Apps");
            actionBar.p(true);
            actionBar.m(true);
        }

        h_2 fragmentManager = (h_2) i();
        p ft = new c.n.a.a(fragmentManager);
        nobsFragment = new NobsBalumMore();
        ft.b(R.id.balumMoreNobs, nobsFragment);
        ft.d();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow closes this screen, but the item still goes on to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
