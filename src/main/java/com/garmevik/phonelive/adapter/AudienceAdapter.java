/*
 * Shows a ranked list of users in a RecyclerView, one row per UserBean with avatar, name and
 * contribution value. The first three rows show a rank image and later rows show a number. Each
 * holder keeps the bean and position it was last bound to, so its click listener can pass them to
 * the OnItemClickListener. The list is held by reference: setData and refreshList swap it, while
 * insertList and clear change it in place.
 */
package com.garmevik.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.bean.UserBean;
import com.garmevik.phonelive.glide.ImgLoader;

import java.util.List;

/**
 * 观众列表的Adapter
 */

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.Vh> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserBean> mList;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Current user id, read once at construction.
     */
    private String mUid;

    public AudienceAdapter(Context context, List<UserBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        mUid = AppConfig.getInstance().getUid();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Both methods store the given list itself rather than a copy, then redraw every row.
     */
    public void setData(List<UserBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void refreshList(List<UserBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * New rows start at the old size. With 20 users and 10 added, positions 20 to 29 are announced
     * and the view scrolls to 20. mRecyclerView is only set once the adapter is attached, so this
     * needs an attached view.
     */
    public void insertList(List<UserBean> list) {
        int p = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(p, list.size());
        notifyItemRangeChanged(p, list.size());
        mRecyclerView.scrollToPosition(p);
    }

    public void clear() {
        // This empties the same list the caller passed in, not a private copy.
        mList.clear();
        notifyDataSetChanged();
    }

    public List<UserBean> getList() {
        return mList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_audience, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        vh.showData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView iv_index,iv_photo;
        TextView tv_index,tv_name,tv_num;
        /**
         * Set in showData and read by the click listener, so a click reports the row's latest
         * binding.
         */
        UserBean mBean;
        int mPosition;



        public Vh(View itemView) {
            super(itemView);
            iv_index = itemView.findViewById(R.id.iv_index);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(mBean, mPosition);
                    }
                }
            });
        }

        public void showData(UserBean bean,int position) {
            mBean = bean;
            mPosition = position;
            ImgLoader.displayCircle(bean.getAvatar(),bean.getLogin_type(),iv_photo,R.drawable.ic_defalut);
            tv_name.setText(bean.getUser_nicename());
            tv_num.setText(bean.getContribute());
            // Positions 0 to 2 use the ts1 to ts3 images and hide the number. From position 3 on,
            // the text is the position plus one, so position 3 shows "4".
            switch (position){
                case 0:
                    iv_index.setImageResource(R.drawable.ts1);
                    iv_index.setVisibility(View.VISIBLE);
                    tv_index.setVisibility(View.GONE);
                    break;
                case 1:
                    iv_index.setImageResource(R.drawable.ts2);
                    iv_index.setVisibility(View.VISIBLE);
                    tv_index.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_index.setImageResource(R.drawable.ts3);
                    iv_index.setVisibility(View.VISIBLE);
                    tv_index.setVisibility(View.GONE);
                    break;
                default:
                    iv_index.setVisibility(View.GONE);
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(String.valueOf(position + 1));
                    break;
            }

        }
    }

    /**
     * Callbacks that receive the tapped user's bean and adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClick(UserBean bean, int position);

        void OnMoreClick(UserBean bean, int position);
    }

}
