/*
 * Fetches the department list through `ApiFacade` and delivers it as a `LiveData` of
 * `DepartmentNode` trees. The response is mapped inside the request pipeline: code, message and
 * success flag are copied, and `DepartmentUtils.fillNodes` builds the tree at level 0. A thrown
 * error becomes a result with code 1008 and the error's message. Each call starts its own request
 * and returns a new `LiveData`, with nothing cached between calls.
 */
package cn.brimetec.chat.kit.contact.orgstructure;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import cn.brimetec.chat.kit.bean.Department;
import cn.brimetec.chat.kit.bean.HttpResult;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import tree.DepartmentNode;

import http.HttpCallback;

public class OrgStructureViewModel extends ViewModel {
    /**
     * Adds nothing to the base cleanup.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<HttpResult<List<DepartmentNode>>> getDepartments() {
        final MutableLiveData<HttpResult<List<DepartmentNode>>> liveData = new MutableLiveData<>();
        ApiFacade.fetchDepartments(new HttpCallback<HttpResult<List<DepartmentNode>>>() {
            @Override
            public void onSuccess(HttpResult<List<DepartmentNode>> result) {
                // `setValue` must run on the main thread and delivers to active observers right
                // away.
                liveData.setValue(result);
            }

            @Override
            public Observable transform(Observable observable) {
                // The data is never null after this mapping; it is an empty list when the code is
                // not 200 or the server sent no departments.
                return observable.map(new Function<HttpResult<List<Department>>, HttpResult<List<DepartmentNode>>>() {
                    @Override
                    public HttpResult<List<DepartmentNode>> apply(HttpResult<List<Department>> httpResult) throws Exception {
                        HttpResult<List<DepartmentNode>> result = new HttpResult<>();
                        result.setMsg(httpResult.getMsg());
                        result.setCode(httpResult.getCode());
                        result.setSuccess(httpResult.isSuccess());

                        List<DepartmentNode> departmentNodes = new ArrayList<>();
                        if (httpResult.getCode() == 200) {
                            List<Department> r = httpResult.getData();
                            if (r != null && !r.isEmpty()) {
                                DepartmentUtils.fillNodes(0, r, departmentNodes);
                            }
                        }
                        result.setData(departmentNodes);
                        return result;
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                HttpResult<List<DepartmentNode>> result = new HttpResult<>();
                // 1008 is neither 200 nor 401, so the fragment treats it as a plain failure. A
                // throwable without a message leaves `msg` null, and on a forced refresh the
                // fragment then shows `request_failed`.
                result.setCode(1008);
                result.setMsg(error.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }
}
