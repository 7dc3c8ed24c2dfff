/*
 * Wraps the bank-card calls of ApiFacade in LiveData: bind, unbind and the paged list each build a
 * parameter map, start the call and return a new MutableLiveData that receives one HttpResult. A
 * thrown error becomes an HttpResult with the throwable's message and code 1008, so observers
 * handle a single type for both outcomes. The card count lives in UserSession as a badge count.
 * The view model is a badge listener from construction until onCleared, and it republishes the
 * counts it is given on totalLiveData.
 */
package cn.brimetec.chat.app.service.bank;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.BankCard;
import cn.brimetec.chat.kit.bean.HttpResult;

import app.api.ApiFacade;
import app.core.UserSession;
import app.listener.BadgeListener;

import java.util.HashMap;
import java.util.Map;

import http.HttpCallback;

public class BankCardViewModel extends ViewModel implements BadgeListener {

    /**
     * Created lazily by getTotalLiveData; until then onBadgeCount drops every count it receives.
     */
    private MutableLiveData<Integer> totalLiveData;

    public BankCardViewModel() {
        UserSession session = UserSession.getInstance();
        session.addBadgeListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters so the session stops calling back into a cleared view model.
        UserSession.getInstance().removeBadgeListener(this);
    }

    public MutableLiveData<HttpResult> bindBankCard(String accountNum, String bankName, String name, String phone, String idCard) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("bankCardNum",accountNum);
        map.put("bankName",bankName);
        map.put("name",name);
        map.put("phone",phone);
        // The idCard argument goes out under the key "code".
        map.put("code",idCard);
        // The callback writes only into the LiveData made for this call, so each caller observes
        // its own result.
        ApiFacade.bindBankCard(map, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable t) {
                HttpResult result = new HttpResult();
                result.setMsg(t.getMessage());
                result.setCode(1008);
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<Integer> getTotalLiveData() {
        if(totalLiveData == null){
            totalLiveData = new MutableLiveData<>();
        }
        return totalLiveData;
    }

    public MutableLiveData<HttpResult> unbindBankCard(String id){
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        // Same pattern as bindBankCard: one fresh LiveData per call, with failures folded into a
        // code 1008 result.
        ApiFacade.unbindBankCard(map, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable t) {
                HttpResult result = new HttpResult();
                result.setMsg(t.getMessage());
                result.setCode(1008);
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    /**
     * Reads the session badge count, not the size of any list loaded here.
     */
    public int getBankCardCount(){
        return UserSession.getInstance().getBadgeCount();
    }

    public MutableLiveData<HttpResult<ArrayEntity<BankCard>>> loadBankCards(int page, int size){
        MutableLiveData<HttpResult<ArrayEntity<BankCard>>> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum",page);
        map.put("pageSize",size);
        ApiFacade.getBankCardList(map, new HttpCallback<HttpResult<ArrayEntity<BankCard>>>() {
            @Override
            public void onError(Throwable t) {
                HttpResult<ArrayEntity<BankCard>> result = new HttpResult<>();
                result.setMsg(t.getMessage());
                result.setCode(1008);
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult<ArrayEntity<BankCard>> result) {
                // Only a 200 result updates the badge total. A 200 with null data resets it to 0,
                // and any other code leaves it unchanged.
                if(result.getCode() == 200){
                    ArrayEntity<BankCard> data = result.getData();
                    if(data != null){
                        setBankCardTotal(data.getTotal());
                    }else {
                        setBankCardTotal(0);
                    }
                }
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    private void setBankCardTotal(int total){
        UserSession.getInstance().setBadgeCountAsync(total);
    }
    @Override
    public void onBadgeCount(int total) {
        if(totalLiveData != null)
        totalLiveData.setValue(total);
    }
}
