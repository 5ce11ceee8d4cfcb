/*
 * Runs the sign-up form: it reads a username, a password and its confirmation, and checks them
 * locally. If they pass, a background task posts the username and password as a form to dotup.php,
 * under the base address from Welcome.api(). The local checks run in order: empty username, a
 * space in the username, then the two passwords must be equal and non-empty. The server's reply is
 * trimmed and compared ignoring case. "usermatch" marks the username as taken, and "success" opens
 * HomeActivity with the username as the "usrname" extra.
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
import android.widget.Toast;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.a3dots.messenger.a3dotsoriginal.Welcome;
import com.com.dots.home.frag.HomeActivity;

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

public class signupfrag extends Fragment {

    EditText UsernameET;
    EditText PasswordET;
    EditText PasswordConET;
    TextView UsernameTV;
    TextView ConpassTV;
    /**
     * Set only by the failed-request notice in onPostExecute.
     */
    TextView msgview;

    String Uname;
    String Pword;
    /**
     * FirstPword holds the first password field's text and Pword the confirmation field's text.
     */
    String FirstPword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.signupfrag, container, false);

        View signupButton =  rootView.findViewById(R.id.signupbtnfrag);

        UsernameET = (EditText) rootView.findViewById(R.id.signupusernmET);
        PasswordET = (EditText) rootView.findViewById(R.id.passwordup);
        PasswordConET = (EditText) rootView.findViewById(R.id.confirmpassin);
        UsernameTV = (TextView) rootView.findViewById(R.id.UsernameTV);
        ConpassTV = (TextView) rootView.findViewById(R.id.conpasswordTV);
        msgview = (TextView) rootView.findViewById(R.id.MessageView);

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signupbtn(view);
            }
        });
        return rootView;
    }

    /**
     * Called from the button's click listener with the clicked view. Uname, FirstPword and Pword
     * are refilled from the fields on every click before any check runs.
     */
    protected void signupbtn(View view) {

        Uname = UsernameET.getText().toString();
        FirstPword = PasswordET.getText().toString();
        Pword = PasswordConET.getText().toString();

        // An empty username ends here without a request.
        if (Uname.isEmpty()) {

            Toast.makeText(getActivity(), "Username and Password is empty", Toast.LENGTH_SHORT).show();
        }

        else if (Uname.contains(" ")) {

            UsernameTV.setTextColor(Color.RED);
            UsernameTV.setText("Space Not Allowed");

            PasswordET.setText("");
            PasswordConET.setText("");
            UsernameET.setText("");

        }

        else {

            // "abc"/"abc" passes; ""/"" is equal but rejected as empty; "abc"/"abd" fails and
            // shows the mismatch notice.
            if (FirstPword.equals(Pword) && ! Pword.isEmpty() && !FirstPword.isEmpty()) {

                // Only the confirmation value is sent; the equality check makes it the same as
                // FirstPword.
                signup(Uname, Pword);

            } else {

                ConpassTV.setText("Password not matched");

                ConpassTV.setTextColor(Color.RED);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, so both the execute call and
     * onPostExecute's Uname use the values passed in here.
     */
    public void signup(String Uname, String Pword){
        class SignupAsync extends AsyncTask<String, Void, String> {

            private Dialog logindialog;

            @Override
            public void onPreExecute(){

                super.onPreExecute();

                // Runs on the UI thread before the request; getActivity() requires the fragment to
                // be attached.
                logindialog = ProgressDialog.show(signupfrag.this.getActivity(),"Please wait", "Signing Up...");
            }


            @Override
            public String doInBackground(String... params) {

                // Indexes follow the execute call: params[0] is the username, params[1] the
                // password.
                String uname1 = params[0];
                String pass1 = params[1];



                List<NameValuePair> nameValuePairs = new ArrayList<>();

                nameValuePairs.add(new BasicNameValuePair("user", uname1));
                nameValuePairs.add(new BasicNameValuePair("pass", pass1));
                String result = null;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(Welcome.api() + "dotup.php");
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    // Each line gets a newline back, so the comparisons in onPostExecute depend on
                    // the trim.
                    while ((line = reader.readLine()) != null){

                        sb.append(line + "\n");
                    }
                    result = sb.toString();


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Any network or read error leaves result null, which produces the
                    // failed-request notice.
                    e.printStackTrace();
                } finally {
                    // Closes the connection, and with it the response stream.
                    httpClient.getConnectionManager().shutdown();
                }

                return result;
            }
            @Override
            public void onPostExecute (String result){

                // result is null when the request failed
                String s = result == null ? "" : result.trim();
                logindialog.dismiss();
                // Replies are compared after trim and ignoring case; a failed request is reported,
                // and any other reply than "usermatch" or "success" only closes the dialog.
                if(result == null){

                    msgview.setText("Try Again Something is wrong.");
                    msgview.setTextColor(Color.RED);
                }

                // For example, a reply "UserMatch\n" trims to "UserMatch" and matches.
                if(s.equalsIgnoreCase("usermatch")){

                    UsernameTV.setTextColor(Color.RED);
                    UsernameTV.setText("Username Already Taken");
                }

                if(s.equalsIgnoreCase("success")){

                    // Starts HomeActivity on top of the current activity, passing the signed-up
                    // name under the "usrname" extra.
                    Intent intent = new Intent(signupfrag.this.getActivity(), HomeActivity.class);
                    intent.putExtra("usrname", Uname);
                    startActivity(intent);
                }

            }
        }
        SignupAsync task = new SignupAsync();
        task.execute(Uname,Pword);
    }
}
