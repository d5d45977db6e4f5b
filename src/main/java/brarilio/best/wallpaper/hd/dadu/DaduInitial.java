package brarilio.best.wallpaper.hd.dadu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.n.a.h_2;
import c.n.a.p;

import brarilio.best.wallpaper.hd.R;

/**
 * Hosts NobsInitial in hewaInitialNobs, using a plain content view rather than a binding.
 */
public class DaduInitial extends AppCompatActivity {
    public NobsInitial initialFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dadu_initial);

        h_2 fragmentManager = (h_2) i();
        p ft = new c.n.a.a(fragmentManager);
        initialFragment = new NobsInitial();
        ft.b(R.id.hewaInitialNobs, initialFragment);
        ft.d();
    }
}
