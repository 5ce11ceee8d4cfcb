/*
 * Shows an account panel with old and new password fields, a message line, an update button and a
 * help button. Update reads both fields and stops with a red notice if either is empty. Otherwise
 * it starts a background task that posts the new password, the old password and the username as a
 * form to passwordupdate.php, under the base address from Welcome.api(). The reply body is read
 * whole on the worker thread and handed back to the UI thread. There, a trimmed reply of "changed"
 * in any case counts as success; anything else, including a failed request, gets a retry message.
 * Help writes a contact line into the same message view.
 */
package com.com.dots.home.frag;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.a3dots.messenger.a3dotsoriginal.Welcome;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class extrafrag extends Fragment {

    /**
     * Single status line shared by the empty-field check, the update result and help; each of them
     * writes over the previous text.
     */
    TextView MessageTV;
    /**
     * Taken from HomeActivity.usrname when this fragment is created, so it names the user signed in
     * at that time.
     */
    String usrname = HomeActivity.usrname;
    /**
     * Refilled from the field on each update attempt and then passed to updatepass.
     */
    String newpwd;
    String oldpwd;

    EditText Oldpassword;
    EditText Newpassword;
    private ProgressDialog pDialog;

    private String TAG = HomeActivity.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_extrafrag, container, false);

        Button update = (Button) rootView.findViewById(R.id.updatebtn);
        Button help = (Button) rootView.findViewById(R.id.helpbtn);

        Oldpassword = (EditText) rootView.findViewById(R.id.oldpwd);
        Newpassword = (EditText) rootView.findViewById(R.id.newpwd);
        MessageTV = (TextView) rootView.findViewById(R.id.messagehere);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updatepassword();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                help();
            }
        });

        return rootView;
    }

    /**
     * Reads both fields at click time. Whitespace counts as content, so only a truly empty field
     * is rejected: old "abc" with new "" shows "Fields Are Empty" in red and sends nothing.
     */
    public void updatepassword() {
        oldpwd = Oldpassword.getText().toString();
        newpwd = Newpassword.getText().toString();

        if (oldpwd.isEmpty() || newpwd.isEmpty()) {
            MessageTV.setText("Fields Are Empty");
            MessageTV.setTextColor(Color.RED);
        } else {
            // Argument order is new then old, which matches params[0] and params[1] in
            // doInBackground.
            updatepass(newpwd, oldpwd);
        }
    }


    /**
     * The task is a local class so that its callbacks can reach this fragment's views and the
     * newpwd parameter; each call builds and runs one new task.
     */
    private void updatepass(String newpwd, String oldpwd) {
        class UpdatePasswordAsync extends AsyncTask<String, Void, String> {
            private Dialog updateDialog;

            @Override
            public void onPreExecute() {

                super.onPreExecute();

                // Shown on the UI thread before the request starts and dismissed in onPostExecute;
                // it uses getActivity(), so the fragment must be attached.
                updateDialog = ProgressDialog.show(getActivity(), "Please wait", "Updating Password ...");
            }

            @Override
            public String doInBackground(String... params) {
                String newpass = params[0];
                String oldpass = params[1];


                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("newpwd", newpass));
                nameValuePairs.add(new BasicNameValuePair("oldpwd", oldpass));
                // Uses the username captured when this fragment was created.
                nameValuePairs.add(new BasicNameValuePair("username", usrname));
                String result = null;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(Welcome.api() + "passwordupdate.php");
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    // Each line gets a newline back, so a one-line reply "changed" becomes
                    // "changed\n" and depends on the trim in onPostExecute.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the connection, and with it the response stream.
                    httpClient.getConnectionManager().shutdown();
                }

                return result;
            }

            @Override
            public void onPostExecute(String result) {
                // result is null when the request failed
                String s = result == null ? "" : result.trim();
                updateDialog.dismiss();

                // For example, " Changed \n" trims to "Changed" and matches, while "changed ok"
                // does not.
                if (s.equalsIgnoreCase("changed")) {

                    // newpwd here is the updatepass parameter captured by the local class; it
                    // holds the value that was sent.
                    MessageTV.setText("Password Changed Successfully to : " + newpwd);
                    MessageTV.setTextColor(Color.YELLOW);

                } else {

                    // The trimmed reply is appended with no separator, so an empty or failed reply
                    // leaves only the prefix.
                    MessageTV.setText("Try Again Something is wrong." + s);
                    MessageTV.setTextColor(Color.YELLOW);
                }
            }
        }

        UpdatePasswordAsync task = new UpdatePasswordAsync();
        task.execute(newpwd, oldpwd);
    }

    public void help() {

        MessageTV.setText("Contact Us : +15550100000");
        MessageTV.setTextColor(Color.RED);

    }
}
