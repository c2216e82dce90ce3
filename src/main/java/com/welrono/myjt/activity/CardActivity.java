/*
 * Shows the user's card wallet with two tabs over one RecyclerView: cards the user owns and member
 * cards that can be bought. A tab click recolors both tab labels and asks CardPresenter to load;
 * the presenter answers through showUsers or showMembers, which swap the RecyclerView's adapter.
 * On each resume the list starts from the owned tab unless the "buy" extra is true, and
 * pendingLoad lets an empty first owned-card result fall through to the buyable tab. Buying checks
 * login, identity verification and the account deposit before BuyCardActivity opens.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.WalletService;
import com.welrono.myjt.presenter.CardPresenter;
import com.welrono.myjt.view.UserListView;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.entry.item.UserCard;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.ui.adapter.CardAdapter;
import com.welrono.myjt.ui.adapter.CommonAdapter;
import com.welrono.myjt.ui.adapter.MemberCardAdapter;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.util.ViewUtils;

import java.util.List;

public class CardActivity extends BaseTitleActivity implements UserListView {
    CardPresenter presenter;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.no_buy_tv)
    TextView noBuyTv;
    @BindView(R.id.buy_ll)
    LinearLayout buyLl;
    @BindView(R.id.card_rv)
    RecyclerView cardRv;
    List<UserCard> userCards;
    List<MemberCard> memberCards;
    CardAdapter cardAdapter;
    MemberCardAdapter memberCardAdapter;
    @BindView(R.id.exit_iv)
    ImageView exitIv;

    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    /**
     * True from onResume until the first list arrives; the owned-card list switches tabs when
     * empty only while this is set, so a later tap on the owned tab can still show an empty list.
     */
    private boolean pendingLoad;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // The RecyclerView is set up before the presenter exists, so it is ready before any list
        // can be loaded.
        initRecyclerView();
        presenter = new CardPresenter(this);
    }
    @Override
    protected String getTitleText(){
        return "我的卡包";
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        cardRv.setLayoutManager(manager);
        cardRv.setHasFixedSize(true);
        cardRv.setNestedScrollingEnabled(false);
        cardRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Each card gets 30 px on the left, right and bottom, and only the first item gets 30
            // px on top, so the gap between two cards is 30 px rather than 60.
            int spacing = 30;
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
                if(parent.getChildAdapterPosition(view) == 0){
                    rect.top = spacing;
                }
            }
        });
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        presenter.clearCard();
        presenter.detachView();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Loading runs on every resume, not only on creation, so coming back from another screen
        // reloads the list; pendingLoad is set again first so the empty-list fallback applies to
        // this load.
        presenter.clearCard();
        pendingLoad = true;
        if(getIntent().getBooleanExtra("buy",false)){
            onClickNotBuy();
        }else{
            // onClickBuy does not use its view argument, so null is passed when it is called
            // directly.
            onClickBuy(null);
        }
    }

    @OnClick(R.id.buy_tv)
    public void onClickBuy(View view) {
        // The selected tab label gets black_c and the other black_5; onClickNotBuy swaps the two
        // colors.
        noBuyTv.setTextColor(getResources().getColor(R.color.black_5));
        buyTv.setTextColor(getResources().getColor(R.color.black_c));
        presenter.loadMyCards();
    }

    @OnClick(R.id.no_buy_tv)
    public void onClickNotBuy() {
        buyTv.setTextColor(getResources().getColor(R.color.black_5));
        noBuyTv.setTextColor(getResources().getColor(R.color.black_c));
        presenter.loadMemberCards();
    }


    @Override
    public void showUsers(List<UserCard> items) {
        this.userCards = items;
        // On the first load with no own cards, switch to the cards that can be bought
        if((userCards == null || userCards.size() == 0) && pendingLoad){
            onClickNotBuy();
            pendingLoad = false;
            return;
        }
        // Cleared once any list is shown, so the fallback happens at most once per resume.
        pendingLoad = false;
        // Each adapter is created once and then refilled with setItems; setAdapter still runs each
        // time because the RecyclerView may be holding the other tab's adapter.
        if(cardAdapter == null){
            cardAdapter = new CardAdapter(this,userCards);
        }else{
            cardAdapter.setItems(userCards);
        }
        cardRv.setAdapter(cardAdapter);
        // Owned cards have no click action, so any listener is cleared.
        cardAdapter.setonItemClickListener(null);
    }

    @Override
    public void showMembers(List<MemberCard> items) {
        pendingLoad = false;
        this.memberCards = items;
        if(memberCardAdapter == null){
            memberCardAdapter = new MemberCardAdapter(this,memberCards);
        }else{
            memberCardAdapter.setItems(memberCards);
        }
        cardRv.setAdapter(memberCardAdapter);
        // A click on a buyable card passes three checks in order: if not logged in, show the login
        // popup; if is_auth is 0, show the real-name popup; otherwise buy the card at the clicked
        // position.
        memberCardAdapter.setonItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonAdapter.RecylerViewHolder recylerViewHolder, int position) {
                if(!UserSession.isLoggedIn()){
                    showLoginPopup();
                    return;
                }
                if(UserSession.user.is_auth == 0){
                    TrueNamePopupWindow trueNamePopupWindow = new TrueNamePopupWindow(getContext());
                    ViewUtils.showPopupWindow(getActivity(),trueNamePopupWindow);
                    return;
                }
                buyCard(position);
            }
        });
    }

    /**
     * Fetches the account first. On code 0 with no user_deposit it shows the deposit popup with
     * the response's deposit; with a deposit it opens BuyCardActivity with the card at position as
     * the "card" extra. A nonzero code shows response.msg, and a failed request shows the network
     * error; in every case the loading indicator is hidden first.
     */
    private void buyCard(final int position){
        this.showMessage("加载中..");
        new WalletService().fetchAccount(new SimpleCallback<AccountResp>() {
            @Override
            public void onResult(AccountResp response) {
                CardActivity.this.hideLoading();
                if(response.code == 0){
                    if(response.data.user_deposit == null){
                        final DepositPopupWindow depositPopupWindow = new DepositPopupWindow(getContext(),response.data.deposit);
                        ViewUtils.showPopupWindow(getActivity(),depositPopupWindow);
                    }else{
                        // memberCards is read when the response arrives, so position indexes
                        // whatever list is current at that moment.
                        MemberCard memberCard = memberCards.get(position);
                        Intent intent = new Intent(CardActivity.this.getContext(),BuyCardActivity.class);
                        intent.putExtra("card",memberCard);
                        startActivity(intent);
                    }
                }else{
                    CardActivity.this.showError(response.msg);
                }
            }

            @Override
            public void onFailure() {
                CardActivity.this.hideLoading();
                CardActivity.this.showNetworkError();
            }
        });
    }
}
