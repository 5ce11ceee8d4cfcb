/*
 * Builds the sign menu: two buttons that swap either the sign-in form or the sign-up form into the
 * signcontainer view. Each click creates a fresh form fragment and replaces the container's
 * content. It then recolours both buttons so only the clicked one carries the highlight. The
 * fields frag and fragTransaction hold only the latest form and its transaction, and each
 * transaction is committed as soon as it is built.
 */
package com.fenlatec.sign.Frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.a3dots.messenger.a3dotsoriginal.R;

public class choosefrag extends Fragment {

    Fragment frag;
    FragmentTransaction fragTransaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view =  inflater.inflate(R.layout.signmenu, container ,false );

        frag = new signinfrag();
        // Sign-in is the default form, matching the highlighted sign-in button below; replace drops
        // a form restored when the view is recreated.
        fragTransaction = getFragmentManager().beginTransaction().replace(R.id.signcontainer, frag);
        fragTransaction.commit();

        // Final so that both click listeners can read and recolour these buttons.
        final Button signbtnin = (Button) view.findViewById(R.id.signinbtn);
        final Button signbtnup = (Button) view.findViewById(R.id.signupbtn);

        // Selected button gets rgb(25,25,77); the other one is transparent.
        signbtnin.setBackgroundColor(Color.rgb(25,25,77));
        signbtnup.setBackgroundColor(Color.TRANSPARENT);



        signbtnin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new form instance is made on every click, even if sign-in already shows, so
                // the form comes up with newly inflated views.
                frag = new signinfrag();
                fragTransaction = getFragmentManager().beginTransaction().replace(R.id.signcontainer, frag);
                fragTransaction.commit();

                signbtnin.setBackgroundColor(Color.rgb(25,25,77));
                signbtnup.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        signbtnup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                frag = new signupfrag();

                fragTransaction = getFragmentManager().beginTransaction().replace(R.id.signcontainer, frag);
                fragTransaction.commit();

                signbtnup.setBackgroundColor(Color.rgb(25,25,77));
                signbtnin.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        return view;
    }
}
