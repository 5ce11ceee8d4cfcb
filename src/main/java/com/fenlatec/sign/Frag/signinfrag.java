/*
 * Reads a user name and password from the sign-in form and refuses them if either is empty.
 * Otherwise it posts both on a background AsyncTask, as the form fields user and pass, to
 * dotin.php under Welcome.api(). A progress dialog covers the request from onPreExecute to
 * onPostExecute. A trimmed reply of success, in any letter case, starts HomeActivity with the name
 * in the extra usrname; any other reply, or none, shows an error in MessageView.
 */
package com.fenlatec.sign.Frag;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.a3dots.messenger.a3dotsoriginal.Welcome;
import com.com.dots.home.frag.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Sign-in form: posts user and pass, and opens HomeActivity when the server answers "success".
 */
public class signinfrag extends Fragment {

    EditText UsernameET;
    EditText PasswordET;
    TextView msgview;

    /**
     * Copied from the form at each click; signinbtn hands them to signin.
     */
    String Uname;
    String Pword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.signinfrag, container, false);

        UsernameET = (EditText) rootView.findViewById(R.id.signinusernmET);
        PasswordET = (EditText) rootView.findViewById(R.id.passwordin);
        msgview = (TextView) rootView.findViewById(R.id.MessageView);

        rootView.findViewById(R.id.signinbtnfrag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signinbtn();
            }
        });
        return rootView;
    }

    /**
     * Empty input is refused here, so no request is sent: alice with an empty password shows
     * Fields Are Empty in red. A name made only of spaces is not empty and is sent.
     */
    protected void signinbtn() {

        Uname = UsernameET.getText().toString();
        Pword = PasswordET.getText().toString();

        if (Uname.isEmpty() || Pword.isEmpty()) {
            msgview.setText("Fields Are Empty");
            msgview.setTextColor(Color.RED);
        } else {
            signin(Uname, Pword);
        }
    }

    public void signin(String Uname, String Pword) {
        // A local class, so onPostExecute can read signin's parameter Uname and the fragment's
        // views. A new task is built per click, since an AsyncTask can execute only once.
        class SigninAsync extends AsyncTask<String, Void, String> {

            private Dialog logindialog;

            @Override
            public void onPreExecute() {

                super.onPreExecute();

                // Shown on the main thread before doInBackground starts, and dismissed in
                // onPostExecute whatever the result.
                logindialog = ProgressDialog.show(signinfrag.this.getActivity(), "Please wait", "Signing In...");
            }

            @Override
            public String doInBackground(String... params) {

                // Sent form-encoded as user and pass; params[0] and params[1] follow the order
                // given to execute.
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("user", params[0]));
                nameValuePairs.add(new BasicNameValuePair("pass", params[1]));
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // IO errors are only printed, leaving the result null.
                try {
                    HttpPost httpPost = new HttpPost(Welcome.api() + "dotin.php");
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    // The whole body is decoded as UTF-8 and returned untrimmed; onPostExecute
                    // trims it.
                    return EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Runs after success and failure alike, so each request releases its client's
                    // connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }

            @Override
            public void onPostExecute(String result) {

                // A null result from a failed request becomes an empty string and falls to the
                // error branch; trimming lets a reply such as success followed by a newline still
                // count.
                String s = result == null ? "" : result.trim();
                logindialog.dismiss();

                if (s.equalsIgnoreCase("success")) {

                    Intent intent = new Intent(signinfrag.this.getActivity(), HomeActivity.class);
                    // HomeActivity reads this extra into its static usrname before its fragments
                    // are restored.
                    intent.putExtra("usrname", Uname);
                    startActivity(intent);
                } else {

                    // The same message covers a wrong password, an unknown user and a request that
                    // got no reply.
                    msgview.setText("Wrong Username or Password");
                    msgview.setTextColor(Color.RED);
                }
            }
        }
        SigninAsync task = new SigninAsync();
        task.execute(Uname, Pword);
    }
}
