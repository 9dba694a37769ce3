/*
 * Gates entry to the app behind a numeric pincode of at most five digits. onCreate reads the
 * stored coded pincode from the shared settings file and decodes it. It then wires the button one
 * of two ways: when nothing is stored it saves the typed number as a new pincode, otherwise it
 * compares the typed number with the decoded one. Both paths, and a reset switch shown after a
 * wrong guess, start MainActivity with the fragmentName extra set to HomeFragment. The stored
 * value is pincode times 37 minus 37, and unencryptPasscode reverses that.
 */
package co.za.torvotix.thezar.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;

public class LoginActivity extends AppCompatActivity {

    /**
     * Name of the shared preferences file; public so other screens such as ZARListActivity open
     * the same file.
     */
    public static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";

    private static final String SPINITIAL = "co.za.torvotix.thezar.ui.add_zar.initial";
    private static final String SPPINCODE = "co.za.torvotix.thezar.ui.add_zar.password";
    private static final int NO_PINCODE = -1;   //no pincode encrypts to this: encrypted pincodes are multiples of 37

    private int encryptedPincodeFromSP;//keeps track of the encrypted password number
    /**
     * Decoded form of encryptedPincodeFromSP, computed once in onCreate and compared against each
     * login attempt; holds NO_PINCODE when none is stored.
     */
    private int unencryptedPincode;
    SQLiteDatabase db;
    ZARHelper zarHelper;    //variable to handle database for deleting purposes


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Hidden until a wrong pincode is entered, and its check listener is only attached at that
        // point.
        final Switch reset_switch = findViewById(R.id.reset_switch);
        reset_switch.setVisibility(View.INVISIBLE);
        zarHelper = new ZARHelper(this);    //handle database for deleting purposes

        // Must run before decoding, because it fills encryptedPincodeFromSP.
        getSharedPreferences();

        //unencrypt the password
        unencryptedPincode = unencryptPasscode(encryptedPincodeFromSP);

        //set up views
        final EditText pincode_edit_text = findViewById(R.id.pincode_edit_text);
        final Button button = findViewById(R.id.login_button);

        //choose whether to create a pincode or to verify one
        if (encryptedPincodeFromSP == NO_PINCODE) {  //Create user and pincode if it's the first time the app is being used
            pincode_edit_text.setHint("Enter new pincode");
            button.setText("Create pincode");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pincode_edit_text.getText().toString().equals("")) {
                        pincode_edit_text.setHint("Please enter a number");
                    } else if (pincode_edit_text.getText().toString().length() > 5) {
                        pincode_edit_text.setText("");
                        pincode_edit_text.setHint("Enter a pincode that is 5 digits or less");
                    } else {
                        int newUserPincode = Integer.parseInt(pincode_edit_text.getText().toString());
                        //sign up new user
                        savePinCodeToSP(newUserPincode);
                        // No check follows creation; the user goes straight on to the home
                        // fragment.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("fragmentName", "HomeFragment");
                        startActivity(intent);
                    }
                }
            });
        } else {//verify password
            pincode_edit_text.setHint("enter user pincode");
            button.setText("Login");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (pincode_edit_text.getText().toString().equals("")) {
                        pincode_edit_text.setHint("Please enter a number");
                    } else if (pincode_edit_text.getText().toString().length() > 5) {
                        pincode_edit_text.setText("");
                        pincode_edit_text.setHint("Enter a shorter pincode that is only 5 digits, or less");
                    } else {
                        int userPincode = Integer.parseInt(pincode_edit_text.getText().toString());
                        //compare userPincode with the saved pincode
                        if (userPincode == unencryptedPincode) {
                            //correct pincode supplied. Login and send user to main activity
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("fragmentName", "HomeFragment");
                            startActivity(intent);
                        } else {
                            // Clears the wrong entry and reveals the reset switch as the way
                            // forward.
                            pincode_edit_text.setText("");
                            pincode_edit_text.setHint("Try again");
                            reset_switch.setVisibility(View.VISIBLE);
                            // The listener fires on any change of state, checked or unchecked, and
                            // each time it runs deleteDB and opens MainActivity without a matching
                            // pincode.
                            reset_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    deleteDB(); //delete database
                                    //launch app
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("fragmentName", "HomeFragment");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    //delete the database
    private void deleteDB() {
        // Opens a writable handle from the helper made in onCreate and hands it to
        // ZARHelper.clearDB; the handle is kept in the db field.
        db = zarHelper.getWritableDatabase();
        ZARHelper.clearDB(db);
    }


    /**
     * Distinct from the inherited two-argument getSharedPreferences, which it calls; leaves the
     * coded pincode in encryptedPincodeFromSP, or NO_PINCODE when the key is absent.
     */
    private void getSharedPreferences() {
        //obtain shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        encryptedPincodeFromSP = sharedPreferences.getInt(SPPINCODE, NO_PINCODE);
    }


    private void savePinCodeToSP(int newUserPincode) {
        SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //encrypt the password
        int encryptedPincode;
        // Stores 37 * (pincode - 1): for 5 this is 185 - 37 = 148. Every stored value is a
        // multiple of 37, so it can never equal NO_PINCODE (-1); a pincode of 0 becomes -37.
        encryptedPincode = newUserPincode * 37;
        encryptedPincode -= 37;
        //save encrypted pincode
        editor.putInt(SPPINCODE, encryptedPincode);

        // apply writes the edit in the background rather than blocking the click handler.
        editor.apply();
    }


    /**
     * Reverses the coding: 148 + 37 = 185, and 185 / 37 = 5. NO_PINCODE is passed back unchanged,
     * so unencryptedPincode also reads -1 when nothing is stored.
     */
    int unencryptPasscode(int password) {
        if (password != NO_PINCODE) {
            password += 37;
            password /= 37;
        }
        return password;
    }

}
