package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;

import com.dalralio.undergraduate.R;

/**
 * Handles the back and post buttons of the platform picker.
 */
class PlatformClickListener implements View.OnClickListener {
    final FamiliarPlatformActivity activity;

    PlatformClickListener(FamiliarPlatformActivity familiarplatformactivity) {
        activity = familiarplatformactivity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.back: 
            activity.closeActivity();
            break;
        case R.id.post: 
    label0:
            do {
                // Rebuilt from scratch on each post, so repeated taps do not pile up duplicates.
                activity.selectedPlatforms.clear();
                int j = 0;
                // The labeled loops make two passes: in-platforms first, then out-platforms. Only
                // after both is the result returned.
                do {
                label1:
                    {
                        if (j < activity.inPlatforms.size())
                            break label1;
                        j = 0;
                        do {
                        label2:
                            {
                                if (j < activity.outPlatforms.size())
                                    break label2;
                                Intent intent = new Intent();
                                // The collected entries go back under "platformList" with result
                                // code 100 before the activity closes.
                                intent.putStringArrayListExtra("platformList", activity.selectedPlatforms);
                                activity.setResult(100, intent);
                                activity.closeActivity();
                                break label0;
                            }
                            com.dalralio.undergraduate.model.PlatformItem platformitem1 = (com.dalralio.undergraduate.model.PlatformItem)activity.outPlatforms.get(j);
                            if (((com.dalralio.undergraduate.model.PlatformItem)activity.outPlatforms.get(j)).isSelected()) {
                                // A selected overseas row contributes its name; the overseas
                                // list has no typed-in row.
                                activity.selectedPlatforms.add(platformitem1.getName());
                            }
                            j++;
                        } while (true);
                    }
                    com.dalralio.undergraduate.model.PlatformItem platformitem = (com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(j);
                    if (platformitem.isSelected()) {
                        // The domestic list's last row ("其他") contributes its typed input text.
                        if (j == -1 + activity.inPlatforms.size()) {
                            activity.selectedPlatforms.add(platformitem.getCustomName());
                        } else {
                            activity.selectedPlatforms.add(platformitem.getName());
                        }
                    }
                    j++;
                } while (true);
            } while (true);
            break;
        }
    }
}
