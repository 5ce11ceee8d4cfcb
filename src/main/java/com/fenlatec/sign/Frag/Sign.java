/*
 * Hosts the sign screen: it lays out R.layout.sign and, on a fresh start only, adds a choosefrag
 * menu to signmenucntainer. On recreation the fragment manager restores the earlier fragment, so
 * skipping the add avoids a second menu.
 */
package com.fenlatec.sign.Frag;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.a3dots.messenger.a3dotsoriginal.Welcome;

public class Sign extends FragmentActivity {

    public EditText editTextUserName, editTextPassword;
    public String username, password;
    /**
     * Copied from Welcome.tokenuser once, when this class is loaded; later changes to that field
     * are not seen here.
     */
    public static String usnameforward = Welcome.tokenuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign);

        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            choosefrag signfrag = new choosefrag();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.signmenucntainer, signfrag);
            transaction.commit();
        }

    }


}
