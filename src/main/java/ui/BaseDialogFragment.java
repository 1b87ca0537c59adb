package ui;

import com.pelrano.memedroid.R;
import app.base.DimmedDialogFragment;
import app.comments3.CommentViewHolders;
import app.base2.ReportTask;
import app.ui.ClickHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base fragment containing a menu and a button for committing a content
 * report.
 */
@Deprecated
public abstract class BaseDialogFragment extends DimmedDialogFragment {

    // Arguments
    public long itemId;

    // Fields
    public CommentViewHolders binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments bundle or onCreate throws.
        itemId = args.getLong("IkYnhnIK9/3_:gs");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflate is called with only the container, so the view is attached to the container when
        // one is given.
        View rootView = inflater.inflate(R.layout.fragment_report_recap, container);
        CommentViewHolders binding = new CommentViewHolders(2, rootView);
        this.binding = binding;
        // The handler keeps a reference to this fragment so that error 8010 can be resolved
        // through buildMessage.
        binding.recyclerView = new ResultTextProvider(this, getActivity());
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view holder once the view is gone. Any later access to binding before the
        // next onCreateView will see null.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on onCreateView having set binding first; the casts below assume the holder
        // fields are a TextView and a Spinner.
        CommentViewHolders binding = this.binding;

        // Title label
        TextView titleView = (TextView) binding.contentView;
        titleView.setText(getTitle());

        // Menu button
        View menuView = binding.loadingView;
        // The value 12 selects which action ClickHandler takes for this fragment.
        menuView.setOnClickListener(new ClickHandler(this, 12));

        // Choices for menu
        Context context = binding.context;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                getChoicesResId(), R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        Spinner spinner = (Spinner) binding.firstMenuItem;
        spinner.setAdapter(adapter);
    }

    /**
     * Creates a report task for the given account.
     * @param account The account info.
     * @return A descriptor.
     */
    public abstract ReportTask createDescriptor(Context context, AccountRecord account);

    /**
     * Gets the message displayed for the error with code 8010.
     * @return A string to be used as the body of the error dialog.
     */
    public abstract String buildMessage(Context context);

    /**
     * Gets the title of this fragment.
     * @return A string resolves to a title.
     */
    public abstract String getTitle();

    /**
     * Gets the array of choices to be used as the menu.
     * @return An array resource.
     */
    public abstract int getChoicesResId();

}
