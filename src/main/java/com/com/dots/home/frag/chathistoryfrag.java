/*
 * Inflates the chat history layout as a fragment's view; HomeTest expects this section after a
 * click on chathistorybtn.
 */
package com.com.dots.home.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a3dots.messenger.a3dotsoriginal.R;

/**
 * Chat history section of the home menu.
 */
public class chathistoryfrag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false leaves the attaching to the fragment manager, which adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.chathistoryfrag, container, false);
    }
}
