/*
 * Starts a screen whose only content is a new NobsInitial fragment, added to the hewaInitialNobs
 * container of the dadu_initial layout in one committed transaction and kept in initialFragment.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brarilio.best.wallpaper.hd.R;

public class DaduInitial extends AppCompatActivity {
    public NobsInitial initialFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dadu_initial);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        initialFragment = new NobsInitial();
        ft.add(R.id.hewaInitialNobs, initialFragment);
        ft.commit();
    }
}
