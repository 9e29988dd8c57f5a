/*
 * Shows three collapsible tip sections, each a button that shows or hides its own text. Each
 * button has its own counter, homeOpen, businessOpen or framesOpen, recording whether its text
 * is open. A click flips the counter and restyles the button: gray while open, blue while
 * closed. The sections are independent, and their state lives only in this activity instance.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

public class Tips extends Activity {

    Button btnTipsHome, btnTipsBusiness, btnTippsFrames;
    TextView txtTipsHome, txtTipsBusiness, txtTippsFrames;
    /**
     * 0 means the section is treated as closed and 1 as open. All three start at 0, so the first
     * click on any button always shows its text, whatever the layout's starting visibility.
     */
    int homeOpen = 0, businessOpen = 0, framesOpen = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);
        setTitle(getResources().getString(R.string.tipsToSaveEnergy));

        btnTipsHome = (Button) findViewById(R.id.btnTipsHome);
        btnTipsBusiness = (Button) findViewById(R.id.btnTipsBusiness);
        btnTippsFrames = (Button) findViewById(R.id.btnTippsFrames);

        txtTipsHome = (TextView) findViewById(R.id.txtTipsHome);
        txtTipsBusiness = (TextView) findViewById(R.id.txtTipsBusiness);
        txtTippsFrames = (TextView) findViewById(R.id.txtTippsFrames);


        btnTipsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing sets the button blue and hides the text with GONE, so its space
                // collapses, then sets the counter back to 0. Otherwise the text is shown, the
                // button turns gray and the counter becomes 1.
                if (homeOpen == 1) {
                    btnTipsHome.setBackgroundColor(getResources().getColor(R.color.androidBlue));
                    txtTipsHome.setVisibility(View.GONE);
                    homeOpen = 0;
                } else {
                    txtTipsHome.setVisibility(View.VISIBLE);
                    btnTipsHome.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    homeOpen = 1;
                }


            }

        });
        btnTipsBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same open and close cycle as the home section, tracked by businessOpen.
                if (businessOpen == 1) {
                    btnTipsBusiness.setBackgroundColor(getResources().getColor(R.color.androidBlue));
                    txtTipsBusiness.setVisibility(View.GONE);
                    businessOpen = 0;
                } else {
                    txtTipsBusiness.setVisibility(View.VISIBLE);
                    btnTipsBusiness.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    businessOpen = 1;
                }


            }

        });

        btnTippsFrames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same open and close cycle, tracked by framesOpen.
                if (framesOpen == 1) {
                    btnTippsFrames.setBackgroundColor(getResources().getColor(R.color.androidBlue));
                    txtTippsFrames.setVisibility(View.GONE);
                    framesOpen = 0;
                } else {
                    txtTippsFrames.setVisibility(View.VISIBLE);
                    btnTippsFrames.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    framesOpen = 1;
                }


            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater inflater = getMenuInflater();
        // Adds the back item from R.menu.back_button; returning true makes the menu show.
        inflater.inflate(R.menu.back_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back item acts like the system back key, and other items use the default handling.
        switch (item.getItemId()) {
            case R.id.btn_back:

                onBackPressed();
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
