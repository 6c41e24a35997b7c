/*
 * Handles taps inside ReportPopup by reading its package-private fields directly. The cancel row
 * closes the popup. Each of the four option rows sends its own text, along with the popup's
 * current reportType and reportId, through sendReport.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;

import com.dalralio.undergraduate.R;

class ReportPopupClickListener implements View.OnClickListener {
    final ReportPopup popup;

    ReportPopupClickListener(ReportPopup reportpopup) {
        popup = reportpopup;
    }

    @Override
    public void onClick(View v) {
        // A view id that matches no case is ignored.
        switch(v.getId()) {
        case R.id.tv_cancel: 
            popup.dismiss();
            break;
        case R.id.reportitem1: 
            // With a null handler the tap does nothing and the popup stays open, which also keeps
            // sendReport from calling sendMessage on null.
            if(popup.handler != null) {
                // The text is read at click time, so it is whatever initViews set from
                // reports_item.
                popup.sendReport(popup.item1.getText().toString(), popup.reportType, popup.reportId);
            }
            break;
        case R.id.reportitem2: 
            if(popup.handler != null) {
                popup.sendReport(popup.item2.getText().toString(), popup.reportType, popup.reportId);
            }
            break;
        case R.id.reportitem3: 
            if(popup.handler != null) {
                popup.sendReport(popup.item3.getText().toString(), popup.reportType, popup.reportId);
            }
            break;
        case R.id.reportitem4: 
            if(popup.handler != null) {
                popup.sendReport(popup.item4.getText().toString(), popup.reportType, popup.reportId);
            }
            break;
        }
    
    }
}
