/*
 * Shows a problem report passed in the fragment's arguments as Gson JSON. readPayload turns that
 * JSON back into a DiagnosticsPayload, format renders it as lines of text, and onCreateDialog
 * shows the text in an AlertDialog. Its OK button hands the same text to a system share chooser.
 */
package ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util3.DiagnosticsPayload;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Shows a problem report (a DiagnosticsPayload, passed as Gson JSON in the arguments) and lets
 * the user share it, e.g. by mail to support; cancel just closes the dialog.
 */
public class ReportDialog extends DialogFragment {
    /**
     * Argument key under which the caller stores the report's JSON; readPayload reads the same
     * key.
     */
    public static final String ARG_PAYLOAD = "OloKIjU8jgnxUJa";

    /** The report, or null when the arguments hold none. */
    public DiagnosticsPayload readPayload() {
        Bundle args = getArguments();
        // No arguments, no value under the key and JSON that Gson rejects all end in null, so the
        // dialog never fails on a bad report.
        String json = args != null ? args.getString(ARG_PAYLOAD) : null;
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, DiagnosticsPayload.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The report as plain text. */
    public static String format(DiagnosticsPayload payload) {
        StringBuilder text = new StringBuilder();
        // StringBuilder writes a null field as the text "null" instead of failing; for example,
        // version name "1.2" with code 12 gives the line "App: 1.2 (12)".
        text.append(payload.message).append("\n\n");
        text.append("Screen: ").append(payload.screen).append('\n');
        text.append("App: ").append(payload.appVersionName).append(" (").append(payload.appVersionCode).append(")\n");
        text.append("Android SDK: ").append(payload.sdkVersion).append('\n');
        text.append("Device: ").append(payload.deviceModel).append('\n');
        text.append("Time: ").append(payload.timestamp).append('\n');
        return text.toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DiagnosticsPayload payload = readPayload();
        // With no readable report the dialog shows an empty message, and OK then shares an empty
        // text; report is final so the click listener can capture it.
        final String report = payload != null ? format(payload) : "";
        return new AlertDialog.Builder(requireContext())
                .setMessage(report)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, report);
                        // A null chooser title leaves the title to the system; the chooser lets
                        // the user pick the receiving app.
                        startActivity(Intent.createChooser(send, null));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
