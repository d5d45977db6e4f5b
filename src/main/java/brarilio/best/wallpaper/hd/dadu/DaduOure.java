/*
 * Hosts a NobsOure fragment built from the launching intent: the filename, position and aNobsID
 * extras are copied onto the fragment's imageName, position and sourceType fields before it is
 * added to the oureNobs container.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brarilio.best.wallpaper.hd.R;

public class DaduOure extends AppCompatActivity {
    //--- metas
    public NobsOure oureFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dadu_oure);

        Intent intent = getIntent();
        if (intent != null) {
            String fileName = intent.getStringExtra("filename");
            // Missing int extras default to -1, so the fragment receives -1 for position or
            // sourceType when the caller leaves them out.
            int position = intent.getIntExtra("position", -1);
            int nobsId = intent.getIntExtra("aNobsID", -1);

            oureFragment = new NobsOure();
            oureFragment.imageName = fileName;
            oureFragment.position = position;
            oureFragment.sourceType = nobsId;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.oureNobs, oureFragment);
            ft.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the activity, and passing them on after super lets the fragment
        // react; this relies on oureFragment having been created, which happens only when onCreate
        // found an intent.
        oureFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
