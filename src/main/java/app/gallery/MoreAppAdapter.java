package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import java.util.ArrayList;

import model.AppInfo;
import g3.g_2;
import util.TextUtil;
import k2.b;
import q2.k_2;

/**
 * Shows promoted apps with their name and an icon loaded from a URL.
 */
public class MoreAppAdapter extends RecyclerView.Adapter {
    public StartActivity activity;
    public ArrayList<AppInfo> apps;
    public MoreAppListener listener;
    /**
     * Marker type only; the click listener casts it to StartActivity.MoreAppCallback.
     */
    public interface MoreAppListener {
    }
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public MoreAppViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
            this.nameView = (TextView) view.findViewById(R.id.txtName);
        }
    }

    public MoreAppAdapter(StartActivity startActivity, ArrayList<AppInfo> arrayList, MoreAppListener moreAppListener) {
        this.activity = startActivity;
        this.apps = arrayList;
        this.listener = moreAppListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MoreAppViewHolder moreAppViewHolder = (MoreAppViewHolder) viewHolder;
        moreAppViewHolder.nameView.setText(this.apps.get(i).name);
        // Selecting the name view lets a marquee text scroll long names.
        moreAppViewHolder.nameView.setSelected(true);
        b.c(this.activity).e(this.activity).m(this.apps.get(i).iconUrl).a(new g_2().b().k(R.drawable.piclist_icon_default).f(R.mipmap.ic_launcher_round).e(k_2.a_4)).A(moreAppViewHolder.iconView);
        moreAppViewHolder.itemView.setOnClickListener(new MoreAppClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MoreAppViewHolder(TextUtil.inflate(viewGroup, R.layout.moreapp_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
