/*
 * Dimmed dialog that lists strings from the arguments below a message text. onCreate reads the
 * string array into items, and onCreateView inflates the layout and keeps its holder.
 * onViewCreated sets the message from an int argument and binds items to the list through an
 * ArrayAdapter, with item clicks going to ItemClickListener. Arguments must be present, since
 * onCreate and onViewCreated both read them without a null check.
 */
package ui;

import com.pelrano.memedroid.R;
import app.base.DimmedDialogFragment;
import app.entry.ViewHolder;
import app.ui.ItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemsFragment extends DimmedDialogFragment {

    // Fields
    public ViewHolder binding;
    public String[] items;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the inherited dimmed flag to true; ProgressTaskFragment sets the same flag to
        // false.
        dimmed = true;

        Bundle args = getArguments();
        // Read once per onCreate, so when the view is recreated it reuses this array instead of
        // reading the arguments again.
        items = args.getStringArray("LoJ8j7H7JK)kJHtygx");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_choice, container, false);

        binding = new ViewHolder(3, view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Description text
        TextView messageView = (TextView) binding.secondaryView;
        // setText(int) treats the value as a string resource id, not as a number to display.
        messageView.setText(args.getInt("IkiJu7jhUjUjkog9UJs_"));

        // List of items
        ArrayAdapter<String> adapter = new ArrayAdapter<>(binding.context,
                R.layout.item_text_footer_icon, items);
        ListView listView = (ListView) binding.primaryView;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 1));
    }

}
