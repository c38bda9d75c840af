package net.nordetec.wzj.listener;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/**
 * Receives the pictures picked in the gallery.
 */
public interface ImgSelectListener {
    void onImgSelectListener(List<MediaBean> mediaBeans);
}
