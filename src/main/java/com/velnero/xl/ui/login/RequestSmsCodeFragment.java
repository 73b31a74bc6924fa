/*
 * Concrete SMS-code fragment that binds the views and arguments the base fragment declares. During
 * onCreate it swaps in its own notifier so this fragment registers as its view listener, and it
 * reads the type argument. Once the view exists, onViewCreated fires the notifier, and
 * onViewChanged looks up the widgets, wires the send button and runs initMobileInput. Instances
 * come from the nested builder, which stores type in the arguments.
 */
package com.velnero.xl.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velnero.xl.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestSmsCodeFragment
        extends
        RequestSmsCodeBaseFragment
        implements HasViews, OnViewChangedListener {

    public final static String EXTRA_TYPE = "type";

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Root of the current view. It is null before onCreateView and after onDestroyView, and
     * findViewById returns null at those times.
     */
    private View rootView;

    @Override
    public void onCreate(
            android.os.Bundle bundle) {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier
                .replaceNotifier(viewHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        // Restores whichever notifier was current before, so other components keep their own.
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(
            int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup parent,
            android.os.Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, parent, bundle);
        if (rootView == null) {
            // Falls back to inflating the layout directly when the base class supplies no view.
            rootView = layoutInflater.inflate(R.layout.f_request_sms_code, parent, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so lookups made after the view is gone return null instead of stale
        // widgets.
        rootView = null;
        super.onDestroyView();
    }

    private void initAnnotations(
            android.os.Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadArguments();
    }

    @Override
    public void onViewCreated(
            View view,
            android.os.Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static RequestSmsCodeFragmentBuilder builder() {
        return new RequestSmsCodeFragmentBuilder();
    }

    @Override
    public void onViewChanged(
            HasViews container) {
        this.inputMobile = ((EditText) container.findViewById(R.id.inputMobile));
        this.inputSmsCode = ((EditText) container.findViewById(R.id.inputSmsCode));
        View requestSmsCodeView = container.findViewById(R.id.requestSmsCode);
        this.requestSmsCode = ((Button) requestSmsCodeView);
        if (requestSmsCodeView != null) {
            requestSmsCodeView.setOnClickListener(new RequestSmsCodeClickListener(this));
        }
        // Runs after binding because it reads and edits inputMobile.
        initMobileInput();
    }

    private void loadArguments() {
        android.os.Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("type")) {
                this.type = args_.getString("type");
            }
        }
    }

    public static class RequestSmsCodeFragmentBuilder extends FragmentBuilder {

        @Override
        public RequestSmsCodeBaseFragment build() {
            RequestSmsCodeFragment fragment_ = new RequestSmsCodeFragment();
            // type travels in the arguments, so it survives fragment recreation and is read back
            // by loadArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public RequestSmsCodeFragmentBuilder withType(String type) {
            args.putString("type", type);
            return this;
        }
    }
}
