package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.me.message.ChatGroupStatusResult;
import com.sina.ggt.httpprovider.data.me.message.ConversationData;
import com.sina.ggt.httpprovider.data.me.message.MessageData;

import java.util.List;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Instant-messaging endpoints. Every call returns an RxJava 1 Observable of the response body type. Retrofit
 * leaves out a null String query value, while primitive values are always sent.
 */
public interface IMApi {

    /**
     * 获取单聊列表API
     *
     * @param chatType 聊天类型
     * @return 会话列表
     */
    @GET("api/1/chats")
    Observable<Result<List<ConversationData>>> getChatList(@Query("chatType") String chatType, @Query("namespace") String ns,
                                                    @Query("serverId") long sid);

    /**
     * 聊天初始化
     */
    @GET("api/1/messages/init")
    Observable<Result> init(@Query("namespace") String ns, @Query("serverId") long sid);

    /**
     * 获取消息列表
     *
     * @param limit     获取消息数
     * @param timestamp 时间戳
     */
    @GET(value = "api/1/messages")
    Observable<Result<List<MessageData>>> getMessageList(@Query("limit") int limit, @Query("namespace") String ns,
                                                  @Query("serverId") long sid, @Query("timestamp") long timestamp,
                                                  @Query("to") String to);

    /**
     * withMember is always sent as true or false. groupId is dropped from the query when null.
     */
    @GET(value = "api/1/groups")
    Observable<ChatGroupStatusResult> getChatGroupStatus(@Query("groupId") String groupId, @Query("withMember") boolean withMember);

    /**
     * Same paging parameters as getMessageList, but it addresses a group by groupId instead of a
     * peer by to.
     */
    @GET(value = "api/1/messages/group")
    Observable<Result<List<MessageData>>> getGroupMessageList(@Query("limit") int limit, @Query("namespace") String ns,
                                                       @Query("serverId") long sid, @Query("timestamp") long timestamp,
                                                       @Query("groupId") String groupId);

}
