/*
 * Keeps an in-memory list of scan results, appending each one as it arrives and clearing all of
 * them before a new scan, and binds each result to a row. The connected mark is worked out at bind
 * time by comparing the row's address with BleService's current device. It therefore only changes
 * when the row is bound again. Row clicks go to the one listener set from outside.
 */
package com.lm.tyhz.tyhzandroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found by a scan: name and MAC, with a mark on the one BleService is connected to.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {
    private Context context;
    /**
     * Results in order of arrival. Duplicates are not filtered, so a device reported twice gets
     * two rows.
     */
    private List<SearchResult> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BleListAdapter(Context context) {
        this.context = context;
    }

    public void addItem(SearchResult result) {
        list.add(result);
        // Notifies only the new last position, so existing rows are not bound again.
        notifyItemInserted(list.size() - 1);
    }

    public void clearItem() {
        list.clear();
        // A full refresh is needed here because every position has gone.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ble_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SearchResult result = list.get(position);
        holder.nameTv.setText(result.getName());
        holder.macTv.setText(result.getAddress());
        BleService service = BleService.getInstance();
        // Each step guards against null: no service instance, no connection or no device info all
        // give an unmarked row. The address check is exact string equality, so the same MAC in
        // different letter case would not match.
        boolean connected = service != null && service.isConnected() && service.getBleInfo() != null
                && result.getAddress().equals(service.getBleInfo().getAddress());
        holder.connectedTv.setVisibility(connected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than taken from bind time, because
                    // rows can shift after insertions. It is NO_POSITION (-1) if the row is being
                    // removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), result);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SearchResult result);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView macTv;
        TextView connectedTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.ble_name_tv);
            macTv = itemView.findViewById(R.id.ble_mac_tv);
            connectedTv = itemView.findViewById(R.id.ble_connected_tv);
        }
    }
}
