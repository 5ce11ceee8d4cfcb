/*
 * Builds the home menu: a header with the signed-in user's name and three tab buttons, each of
 * which swaps a different section fragment into the homescrollcontainer view. Each click creates a
 * new section fragment and replaces whatever the container holds. It then recolours the buttons so
 * that only the clicked one is highlighted. The three click handlers share the button references
 * captured as final locals in onCreateView. The fields frag2 and fragTransaction2 hold only the
 * latest section and its transaction.
 */
package com.com.dots.home.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.a3dots.messenger.a3dotsoriginal.R;

public class choosefromhomefrag extends Fragment {
    /**
     * Latest section fragment; it is overwritten on each tab click.
     */
    Fragment frag2;
    /**
     * Transaction for the latest switch; each one is committed right away, so every click starts a
     * new one.
     */
    FragmentTransaction fragTransaction2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.homemenu, container, false);

        frag2 = new chatroomfrag();
        // The chat room section is shown first, which matches the room button being highlighted
        // below; replace drops a section restored when the view is recreated.
        fragTransaction2 = getFragmentManager().beginTransaction().replace(R.id.homescrollcontainer, frag2);
        fragTransaction2.commit();
        // Final so that the anonymous click listeners below can read and recolour all three
        // buttons.
        final Button chathisbtn = (Button) view.findViewById(R.id.chathistorybtn);
        final Button roombtn = (Button) view.findViewById(R.id.mybranchbtn);
        final Button extrabtn = (Button) view.findViewById(R.id.extrabtn);

        // Colour rule for all three buttons: the selected one gets rgb(25, 25, 77), the rest
        // transparent.
        roombtn.setBackgroundColor(Color.rgb(25, 25, 77));
        chathisbtn.setBackgroundColor(Color.TRANSPARENT);

        TextView usrnamectv = (TextView) view.findViewById(R.id.usernamecarrier);
        // Read once from the static HomeActivity.usrname when the view is created, so a later
        // change shows only after the view is rebuilt.
        usrnamectv.setText(HomeActivity.usrname);
        usrnamectv.setTextColor(Color.WHITE);


        // All three handlers keep the same order: swap the section, then highlight their own
        // button and clear the other two, so exactly one button is highlighted after any click.
        chathisbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new instance is made on every click, even when this tab already shows, so the
                // container's current section is always replaced.
                frag2 = new chathistoryfrag();
                fragTransaction2 = getFragmentManager().beginTransaction().replace(R.id.homescrollcontainer, frag2);
                fragTransaction2.commit();

                chathisbtn.setBackgroundColor(Color.rgb(25, 25, 77));
                roombtn.setBackgroundColor(Color.TRANSPARENT);
                extrabtn.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        roombtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                frag2 = new chatroomfrag();
                fragTransaction2 = getFragmentManager().beginTransaction().replace(R.id.homescrollcontainer, frag2);
                fragTransaction2.commit();

                roombtn.setBackgroundColor(Color.rgb(25, 25, 77));
                chathisbtn.setBackgroundColor(Color.TRANSPARENT);
                extrabtn.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        extrabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                frag2 = new extrafrag();
                fragTransaction2 = getFragmentManager().beginTransaction().replace(R.id.homescrollcontainer, frag2);
                fragTransaction2.commit();

                extrabtn.setBackgroundColor(Color.rgb(25, 25, 77));
                chathisbtn.setBackgroundColor(Color.TRANSPARENT);
                roombtn.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        return view;
    }


}
