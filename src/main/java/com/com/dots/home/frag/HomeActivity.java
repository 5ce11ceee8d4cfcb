package com.com.dots.home.frag;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.a3dots.messenger.a3dotsoriginal.R;

/**
 * Home screen; takes the user's name from the extra "usrname" and hosts choosefromhomefrag in
 * homemenucontainer.
 */
public class HomeActivity extends FragmentActivity {

    public static String usrname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate restores the fragments that read it.
        usrname = getIntent().getStringExtra("usrname");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Added only on first creation, as Sign adds choosefrag.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction().add(R.id.homemenucontainer, new choosefromhomefrag()).commit();
        }
    }
}
