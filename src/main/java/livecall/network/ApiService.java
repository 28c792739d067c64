package livecall.network;

import com.mivetra.livecall.retromodel.RegisterModel;
import com.mivetra.livecall.retromodel.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's REST calls: registration, match and block.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("register")
    Call<RegisterModel> sendUserInfo(@Field("name") String name, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("videocall_user")
    Call<VideoCallUserModel> getVideoCallUser(@Field("user_id") String userId, @Field("device_id") String deviceId, @Field("name") String name);

    /**
     * A null blockUserId is left out, and the server blocks the partner of the user's current room.
     */
    @FormUrlEncoded
    @POST("block_user")
    Call<VideoCallUserModel> blockUser(@Field("user_id") String userId, @Field("block_user_id") String blockUserId);
}
