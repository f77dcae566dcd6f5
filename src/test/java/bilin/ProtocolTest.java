package bilin;

import bilin.mktemplate.Templatemakefriend.ChooseFriendReq;
import com.google.protobuf.nano.MessageNano;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.FileObj;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The protocol classes that the requests and answers travel in: what is written is read back. */
public class ProtocolTest {

    @Test
    public void liteMessageWithNestedHeaderRoundTrips() throws Exception {
        ChooseFriendReq req = ChooseFriendReq.newBuilder()
                .setHeader(HeaderOuterClass.Header.newBuilder().setUserid(1001L).setRoomid(77L))
                .setChosenUid(2002L)
                .build();

        ChooseFriendReq back = ChooseFriendReq.parseFrom(req.toByteArray());

        assertTrue(back.hasHeader());
        assertEquals(1001L, back.getHeader().getUserid());
        assertEquals(77L, back.getHeader().getRoomid());
        assertEquals(2002L, back.getChosenUid());
    }

    @Test
    public void liteMessageWithoutHeaderReadsBackWithoutOne() throws Exception {
        ChooseFriendReq back = ChooseFriendReq.parseFrom(ChooseFriendReq.newBuilder().setChosenUid(5L).build().toByteArray());

        assertFalse(back.hasHeader());
        assertEquals(5L, back.getChosenUid());
    }

    @Test
    public void nanoMessageRoundTripsAndLeavesDefaultsOut() throws Exception {
        FileObj file = new FileObj();
        assertEquals(0, MessageNano.toByteArray(file).length);

        file.fileName = "a.jpg";
        file.url = "http://localhost/a.jpg";
        FileObj back = MessageNano.mergeFrom(new FileObj(), MessageNano.toByteArray(file));

        assertEquals("a.jpg", back.fileName);
        assertEquals("http://localhost/a.jpg", back.url);
    }
}
