// Stand-in for the app's server (not the real one): users, call matching and blocks over REST, the ad-id
// list, and socket.io signalling rooms, listening on the port of LIVECALL_SERVER_URL.
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const config = {
  videoStatus: 1,
  stunServers: [{ url: 'stun:127.0.0.1:3478', unm: 'livecall', psw: 'livecall' }],
  adIds: [{
    app_id: 'local-app', banner_id: 'local-banner', interstitial_id: 'local-interstitial',
    native_id: 'local-native', reward_id: 'local-reward', open_id: 'local-open',
  }],
};

const users = new Map(); // user id -> { id, name, device_id, room }
const rooms = new Map(); // room id -> user ids given that room, in order of asking
const blocks = new Set(); // "a b" for each blocked pair, both orders
let waiting = null; // the room whose only member waits for a partner

function callAnswer(status, roomId, blockMessage) {
  return {
    status, room_id: roomId, video_status: config.videoStatus,
    stun_server: config.stunServers, block_message: blockMessage,
  };
}

const unknownUser = () => callAnswer(false, null, 'This user is not registered');

function register(form) {
  const user = { id: crypto.randomUUID(), name: form.get('name'), device_id: form.get('device_id'), room: null };
  users.set(user.id, user);
  return { id: user.id, name: user.name };
}

function match(form) {
  const user = users.get(form.get('user_id'));
  if (!user) return unknownUser();
  if (waiting !== null && rooms.get(waiting)[0] === user.id) waiting = null; // asking again leaves its old room
  if (waiting !== null) {
    const members = rooms.get(waiting);
    if (blocks.has(members[0] + ' ' + user.id)) return callAnswer(false, null, 'user_block');
    members.push(user.id);
    user.room = waiting;
    waiting = null;
  } else {
    user.room = crypto.randomUUID();
    rooms.set(user.room, [user.id]);
    waiting = user.room;
  }
  return callAnswer(true, user.room, null);
}

function block(form) {
  const user = users.get(form.get('user_id'));
  if (!user) return unknownUser();
  const partner = form.get('block_user_id') || (rooms.get(user.room) || []).find((id) => id !== user.id);
  if (!partner) return callAnswer(false, user.room, 'No user to block');
  blocks.add(user.id + ' ' + partner);
  blocks.add(partner + ' ' + user.id);
  return callAnswer(true, user.room, null);
}

const routes = { 'POST /register': register, 'POST /videocall_user': match, 'POST /block_user': block, 'GET /adids': () => config.adIds };

const server = http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const route = routes[req.method + ' ' + new URL(req.url, 'http://localhost').pathname];
    const answer = route ? route(new URLSearchParams(body)) : { error: 'not found' };
    res.writeHead(route ? 200 : 404, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(answer));
  });
});

function dropRoom(roomId) {
  io.socketsLeave(roomId);
  rooms.delete(roomId);
  if (waiting === roomId) waiting = null;
}

const io = new Server(server);
io.on('connection', (socket) => {
  let joined = null;
  socket.on('create or join', (roomId) => {
    const members = io.sockets.adapter.rooms.get(roomId);
    const count = members ? members.size : 0;
    socket.emit('log', ['Message from server:', 'Received request to create or join room ' + roomId,
      'Room ' + roomId + ' now has ' + count + ' client(s)']);
    if (count === 0) {
      socket.join(roomId);
      joined = roomId;
      socket.emit('created', roomId, socket.id);
    } else if (count === 1) {
      socket.to(roomId).emit('join', roomId);
      socket.join(roomId);
      joined = roomId;
      socket.emit(roomId, roomId, socket.id);
    } else {
      socket.emit('full', roomId);
    }
  });
  socket.on('message', (...args) => {
    if (joined !== null) socket.to(joined).emit('message', ...args);
  });
  const leave = () => {
    if (joined === null) return;
    socket.to(joined).emit('bye', joined);
    dropRoom(joined);
    joined = null;
  };
  socket.on('bye', leave);
  socket.on('disconnect', leave);
});

const url = new URL(process.env.LIVECALL_SERVER_URL || 'http://127.0.0.1:8471');
server.listen(Number(url.port) || 80, url.hostname, () => console.log('server stand-in on ' + url.origin));
