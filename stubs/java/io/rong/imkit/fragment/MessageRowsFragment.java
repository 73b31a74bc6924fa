package io.rong.imkit.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RongCloud IM SDK, no SDK class of its own: what its list fragments share. A
 * list of messages the IM client keeps, read again whenever the client keeps a new one; what the
 * rows need besides the messages (names, portraits) is looked up on the IM worker thread before
 * they show. Rows are built in code; message content is drawn by the registered template.
 */
abstract class MessageRowsFragment extends Fragment implements AdapterView.OnItemClickListener {

    final List<Message> rows = new ArrayList<Message>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRow(position, rows.get(position), parent.getContext());
        }
    };

    /** The messages to list, read from the IM client. */
    abstract List<Message> load();

    /** Runs on the IM worker thread for each message read, before the rows show. */
    abstract void lookUp(Message message);

    abstract View getRow(int position, Message message, Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().getRongIMClient().registerObserver(observer);
        reload();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().getRongIMClient().unregisterObserver(observer);
        super.onStop();
    }

    private void reload() {
        final List<Message> loaded = load();
        RongContext.getInstance().executorBackground(new Runnable() {
            @Override
            public void run() {
                for (Message message : loaded) {
                    lookUp(message);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        rows.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /** The message's content as the registered template draws it (voice is the only kind kept). */
    static View content(int position, Message message, Context context) {
        VoiceMessageItemProvider template = RongContext.getInstance().getMessageTemplate();
        View view = template.newView(context, null);
        template.bindView(view, position, (VoiceMessage) message.getContent(), message);
        return view;
    }
}
