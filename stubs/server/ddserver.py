#!/usr/bin/env python3
"""Stand-in for the app's backend "ddserver" (not available): a small working replacement written
from the contract the app's code expects. It serves POST
/ddserver/<name>.shtml (a doubled slash is accepted), reads the form field jsonRst and the file
parts, keeps its data in DATA_DIR/db.json and uploaded files in DATA_DIR/upload/ (served by URL),
and answers the wrapper {code, success, message, result, count} that the app parses.
It keeps the chat account (prosody, domain pgos) in step with the user's name and password, and
sends the notice of a comment, a reply or an @ to the user's chat account from its own account.
It writes the blacklist's pairs beside that config (blocks.txt), where the chat server's
mod_ddblock.lua reads them: no message goes between a user and one they have blocked.

Usage: ddserver.py [DATA_DIR]    env: DDSERVER_DATA (default /tmp/ddserver), DDSERVER_PORT (8080),
DDSERVER_URL (public base of file URLs, default http://127.0.0.1:PORT), DDSERVER_XMPP_CFG
(prosody config for `prosodyctl register`; unset = no chat accounts).
"""
import hashlib, json, math, mimetypes, os, random, re, struct, subprocess, sys, threading, time, uuid, zlib
import base64, socket
from xml.sax.saxutils import escape
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = sys.argv[1] if len(sys.argv) > 1 else os.environ.get('DDSERVER_DATA', '/tmp/ddserver')
PORT = int(os.environ.get('DDSERVER_PORT', '8080'))
BASE = os.environ.get('DDSERVER_URL', 'http://127.0.0.1:%d' % PORT).rstrip('/')
XMPP_CFG = os.environ.get('DDSERVER_XMPP_CFG', '')
BLOCKS = os.path.join(os.path.dirname(XMPP_CFG), 'blocks.txt')
UPLOAD = os.path.join(DATA, 'upload')
LOCK = threading.RLock()
API = {}
COLLS = ('users', 'captchas', 'albums', 'follows', 'blacks', 'dynamics', 'praises', 'dcomments', 'notes',
         'ncomments', 'reports', 'brands', 'cars', 'businesses', 'bphotos', 'services', 'reviews',
         'collects', 'orders', 'opinions', 'meta')
INDUSTRIES = {'71caa440-a69e-4abe-b599-7095202969d0': '汽车服务'}
BRANDS = [('奥迪', 'A'), ('宝马', 'B'), ('奔驰', 'B'), ('本田', 'B'), ('别克', 'B'), ('大众', 'D'),
          ('丰田', 'F'), ('福特', 'F'), ('日产', 'R'), ('现代', 'X'), ('雪佛兰', 'X'), ('沃尔沃', 'W')]
DURATIONS = (30, 60, 180, 360, 720)
db = {}


class Fail(Exception):
    def __init__(self, message, code=400):
        Exception.__init__(self, message)
        self.code = code


def api(*names):
    def reg(f):
        for n in names:
            API[n] = f
        return f
    return reg


# ---------- storage and small helpers ----------

def load():
    global db
    path = os.path.join(DATA, 'db.json')
    db = json.load(open(path, encoding='utf-8')) if os.path.exists(path) else {}
    for c in COLLS:
        db.setdefault(c, {})
    if not db['brands']:  # seed car brands with a plain logo each
        for i, (name, letter) in enumerate(BRANDS, 1):
            logo = save_bytes(png(40 + i * 17 % 200, 90 + i * 31 % 160, 200 - i * 13 % 150), 'brand%d.png' % i)
            db['brands'][str(i)] = dict(id=str(i), carName=name, carLogo=logo, carLogo_small=logo, sortLetters=letter)
    if 'version' not in db['meta']:  # the start page is a plain placeholder image
        db['meta']['version'] = dict(id='1', versionCode=1, updateClientVersion='1.0', updateContent='',
                                     updateDate=str(now()), updateUrl='', forceUpdate=0,
                                     startPageUrl=save_bytes(png(230, 120, 40, 96), 'startpage.png'))
    db['meta'].setdefault('seq', 10000000)
    save()


def save():
    path = os.path.join(DATA, 'db.json')
    with open(path + '.tmp', 'w', encoding='utf-8') as f:
        json.dump(db, f, ensure_ascii=False)
    os.replace(path + '.tmp', path)
    if XMPP_CFG:  # the blacklist for the chat server's mod_ddblock: "blocker blocked" user names a line
        with open(BLOCKS + '.tmp', 'w', encoding='utf-8') as f:
            f.writelines('%s %s\n' % (db['users'][e['from']]['userName'], db['users'][e['to']]['userName'])
                         for e in db['blacks'].values())
        os.replace(BLOCKS + '.tmp', BLOCKS)


def png(r, g, b, size=48):
    """A solid-colour PNG, used as a seeded brand logo."""
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = (b'\0' + bytes((r, g, b)) * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def img_size(d):
    """(width, height) of a PNG, GIF or JPEG image, else (0, 0)."""
    if d[:8] == b'\x89PNG\r\n\x1a\n':
        return struct.unpack('>II', d[16:24])
    if d[:4] == b'GIF8':
        return struct.unpack('<HH', d[6:10])
    i = 2
    while d[:2] == b'\xff\xd8' and i + 9 < len(d):
        if d[i] != 0xFF:
            break
        m, n = d[i + 1], struct.unpack('>H', d[i + 2:i + 4])[0]
        if 0xC0 <= m <= 0xCF and m not in (0xC4, 0xC8, 0xCC):
            h, w = struct.unpack('>HH', d[i + 5:i + 9])
            return w, h
        i += 2 + n
    return 0, 0


def save_bytes(data, filename):
    ext = os.path.splitext(filename or '')[1].lower() or '.jpg'
    name = uuid.uuid4().hex + ext
    with open(os.path.join(UPLOAD, name), 'wb') as f:
        f.write(data)
    return '%s/ddserver/upload/%s' % (BASE, name)


def now():
    return int(time.time() * 1000)


def nid():
    return uuid.uuid4().hex


def num(v, d=0.0):
    try:
        return float(v) if v not in (None, '') else d
    except (TypeError, ValueError):
        return d


def inum(v, d=0):
    return int(num(v, d))


def s(v):
    return '' if v is None else str(v)


def dist(lat1, lng1, lat2, lng2):
    """Great-circle distance in km, two decimals."""
    p1, p2, dl = math.radians(num(lat1)), math.radians(num(lat2)), math.radians(num(lng2) - num(lng1))
    c = math.sin(p1) * math.sin(p2) + math.cos(p1) * math.cos(p2) * math.cos(dl)
    return round(6371.0 * math.acos(max(-1.0, min(1.0, c))), 2)


def page(rows, p, size=20):
    n, k = max(inum(p.get('pageNum'), 1), 1), max(inum(p.get('pageSize'), size), 1)
    return rows[(n - 1) * k:n * k], len(rows)


def birthday_ms(v):
    v = s(v).strip()
    if v.isdigit():
        return v
    for fmt in ('%Y-%m-%d %H:%M:%S', '%Y-%m-%d'):
        try:
            return str(int(time.mktime(time.strptime(v, fmt)) * 1000))
        except ValueError:
            pass
    raise Fail('生日格式有误')


def age_of(u):
    b = u.get('birthday')
    if not b:
        return 0
    bd, td = datetime.fromtimestamp(int(b) / 1000), datetime.now()
    return max(td.year - bd.year - ((td.month, td.day) < (bd.month, bd.day)), 0)


def pw_hash(pw, salt):
    return hashlib.pbkdf2_hmac('sha256', s(pw).encode(), salt.encode(), 1000).hex()


def chat_account(user_name, pw):
    """Create the chat account user_name@pgos, or set its password (register overwrites)."""
    if not XMPP_CFG:
        print('DDSERVER_XMPP_CFG unset: no chat account for', user_name, file=sys.stderr)
        return
    r = subprocess.run(['prosodyctl', '--config', XMPP_CFG, 'register', user_name, 'pgos', pw],
                       capture_output=True, text=True, timeout=30)
    if r.returncode != 0:
        raise Fail('聊天账号设置失败: ' + (r.stdout + r.stderr).strip()[-200:], 500)


NOTICE_ACCOUNT = {'name': 'ddserver', 'pw': uuid.uuid4().hex, 'ready': False, 'lock': threading.Lock()}


def push_notice(to_id, by, content):
    """The app's notice (messageType 1, useful 7: a comment, a reply or an @; content names the post and
    the text shown) to user to_id's chat account, sent off the request thread."""
    to = db['users'].get(to_id)
    if not XMPP_CFG or not to or to['id'] == by['id']:
        return
    body = json.dumps(dict(messageType=1, useful=7, content=json.dumps(content, ensure_ascii=False),
                           fromUserID=by['id'], fromUserName=by['userName'], fromNickName=by['nickName'],
                           toUserID=to['id'], toUserName=to['userName'], timeDate=now()), ensure_ascii=False)
    threading.Thread(target=xmpp_send, args=(to['userName'], body), daemon=True).start()


def xmpp_send(to_name, body):
    """A minimal XMPP client (plain SASL without TLS, as the chat server is set up) sending one message."""
    try:
        with NOTICE_ACCOUNT['lock']:
            if not NOTICE_ACCOUNT['ready']:
                chat_account(NOTICE_ACCOUNT['name'], NOTICE_ACCOUNT['pw'])
                NOTICE_ACCOUNT['ready'] = True
        with socket.create_connection(('127.0.0.1', 5222), timeout=10) as c:
            def talk(data, *ends):
                c.sendall(data.encode())
                got = ''
                while not any(e in got for e in ends):
                    part = c.recv(4096)
                    if not part:
                        raise OSError('stream closed: ' + got[-200:])
                    got += part.decode('utf-8', 'replace')
                return got
            head = ("<?xml version='1.0'?><stream:stream to='pgos' xmlns='jabber:client' "
                    "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>")
            talk(head, '</stream:features>')
            plain = base64.b64encode(('\0%s\0%s' % (NOTICE_ACCOUNT['name'], NOTICE_ACCOUNT['pw'])).encode()).decode()
            if '<success' not in talk("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>%s</auth>"
                                      % plain, 'success', 'failure'):
                raise OSError('chat login refused')
            talk(head, '</stream:features>')
            talk("<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>", '</iq>')
            talk("<message to='%s@pgos' type='chat'><body>%s</body></message></stream:stream>"
                 % (to_name, escape(body)), '</stream:stream>')
    except Exception as e:
        print('notice to %s not sent: %s' % (to_name, e), file=sys.stderr, flush=True)


# ---------- lookups ----------

def user(ref):
    """A user by id, then by userName (some callers send the userName as uid), then by mobile."""
    ref = s(ref)
    u = db['users'].get(ref)
    return u or next((x for x in db['users'].values() if ref and ref in (x['userName'], x['userMobile'])), None)


def need_user(p, key='uid'):
    u = user(p.get(key))
    if not u:
        raise Fail('用户不存在', 404)
    return u


def locate(u, p):
    """Keep the user's latest position when the request carries one."""
    if num(p.get('lat')) or num(p.get('lng')):
        u.update(lat=num(p.get('lat')), lng=num(p.get('lng')), locTime=now())


def follows(a, b):
    return (a + '>' + b) in db['follows']


def friends_of(uid):
    return [e['to'] for e in db['follows'].values() if e['from'] == uid and follows(e['to'], uid)]


def cars_of(uid):
    return sorted((c for c in db['cars'].values() if c['userId'] == uid), key=lambda c: c['createDate'])


def car_out(c):
    b = db['brands'].get(c['brandId'], {})
    return dict(id=c['id'], carLogo=b.get('carLogo', ''), carName=c['carName'],
                certificationFlg=c['certificationFlg'], changeCarIintention=c['changeCarIintention'])


def latest_dynamic(uid):
    return max((d for d in db['dynamics'].values() if d['userId'] == uid), key=lambda d: d['pubDate'], default=None)


def blocked_json(pairs):
    return json.dumps([{'userId': x} for x in pairs])


def charm(u):
    base = sum(1 for k in ('nickName', 'birthday', 'individualitySignature', 'occupation', 'company', 'school')
               if u.get(k)) + (1 if u.get('emotionStatus') else 0)
    other = sum(1 for k in ('hobby', 'hauntedPlaces') if u.get(k))
    albums = min(sum(1 for a in db['albums'].values() if a['userId'] == u['id']), 8)
    c = dict(headCount=1 if u.get('headPhoto') else 0, baseInfoCount=base, otherInfoCount=other, albumCount=albums,
             authenCarCount=1 if cars_of(u['id']) else 0, userDynamicCount=1 if latest_dynamic(u['id']) else 0)
    c['total'] = (10 * c['headCount'] + 5 * base + 5 * other + 3 * albums + 11 * c['authenCarCount']
                  + 10 * c['userDynamicCount'])
    return c


def album_out(a):
    return dict(a, updateDate=a['createDate'], delFlg=0)


def user_out(u, me=None, lat=0, lng=0):
    """The full User the app parses (never the password)."""
    d = {k: v for k, v in u.items() if k not in ('pwd', 'salt', 'locTime')}
    mid = me['id'] if me else ''
    d.update(age=age_of(u), distance=dist(lat, lng, u['lat'], u['lng']) if (num(lat) or num(lng)) else 0.0,
             hasRelation=1 if follows(mid, u['id']) else 2,
             isFriend=1 if follows(mid, u['id']) and follows(u['id'], mid) else 0,
             albumList=[album_out(a) for a in sorted(db['albums'].values(), key=lambda a: a['createDate'])
                        if a['userId'] == u['id']],
             carList=[car_out(c) for c in cars_of(u['id'])], charmMap=charm(u),
             blackList=blocked_json(e['to'] for e in db['blacks'].values() if e['from'] == u['id']),
             listBeBlackList=blocked_json(e['from'] for e in db['blacks'].values() if e['to'] == u['id']))
    return d


def who(uid):
    """Author fields shared by comments, replies and lists."""
    u = db['users'].get(uid) or {}
    return dict(userId=uid, nickName=u.get('nickName', ''), headPhoto=u.get('headPhoto', ''),
                headPhoto_small=u.get('headPhoto_small', ''))


def friend_out(uid, lat, lng):
    u, ld, cars = db['users'][uid], latest_dynamic(uid), cars_of(uid)
    return dict(id=uid, userName=u['userName'], nickName=u['nickName'], age=age_of(u), sex=u['sex'],
                headPhoto=u['headPhoto_small'], content=ld['content'] if ld else u.get('individualitySignature'),
                pubDate=str(ld['pubDate']) if ld else '', distance=dist(lat, lng, u['lat'], u['lng']),
                carLogos=','.join(car_out(c)['carLogo'] for c in cars), carNames=','.join(c['carName'] for c in cars))


# ---------- A. start and help pages ----------

@api('projectStartUp')
def project_start_up(p, files):
    return db['meta']['version'], ''


@api('setVersion')
def set_version(p, files):
    """Not called by the app: a run (a test, an operator) sets the version record that
    projectStartUp answers, e.g. a newer versionCode with its download address."""
    v = db['meta']['version']
    for k in ('versionCode', 'forceUpdate'):
        if k in p:
            v[k] = inum(p[k])
    for k in ('updateClientVersion', 'updateContent', 'updateUrl', 'startPageUrl'):
        if k in p:
            v[k] = s(p[k])
    v['updateDate'] = str(now())
    return v, ''


PAGES = {'userHelp': ('帮助', '<p>问：如何注册？答：用手机号获取验证码后填写资料即可。</p><p>问：如何认证车辆？'
                      '答：在“达达认证”里上传行驶证。</p><p>有其他问题请点右上角提交意见。</p>'),
         'userAgree': ('用户协议', '<p>使用本软件即表示您同意遵守法律法规，不发布违法、骚扰、虚假信息。'
                       '您上传的内容仅用于提供本服务。</p>'),
         'versionIntroduction': ('版本介绍', '<p>版本 1.0：附近动态、留言、车友认证、商家服务与预约、聊天。</p>')}


# ---------- B. account ----------

@api('getCaptcha')
def get_captcha(p, files):
    mobile, typ = s(p.get('userMobile')).strip(), inum(p.get('type'), 1)
    if not mobile:
        raise Fail('请输入手机号')
    taken = any(u['userMobile'] == mobile for u in db['users'].values())
    if typ == 1 and taken:
        raise Fail('该手机号已注册', 409)
    if typ == 0 and not taken:
        raise Fail('该手机号未注册', 404)
    code = '%06d' % random.randint(0, 999999)
    db['captchas']['%s:%d' % (mobile, typ)] = dict(code=code, exp=now() + 600000)
    with open(os.path.join(DATA, 'sms.txt'), 'a', encoding='utf-8') as f:  # the SMS: the phone reads it here
        f.write('%s %s\n' % (mobile, code))
    return None, '验证码已发送'


def check_captcha(p, typ):
    c = db['captchas'].get('%s:%d' % (s(p.get('userMobile')).strip(), typ))
    if not c or c['code'] != s(p.get('captcha')).strip() or c['exp'] < now():
        raise Fail('验证码错误或已过期')


@api('checkCaptcha')
def check_captcha_api(p, files):
    check_captcha(p, inum(p.get('type'), 1))
    return None, '验证成功'


@api('usrReg')
def usr_reg(p, files):
    mobile = s(p.get('userMobile')).strip()
    if any(u['userMobile'] == mobile for u in db['users'].values()):
        raise Fail('该手机号已注册', 409)
    check_captcha(p, 1)
    if not s(p.get('userPassword')):
        raise Fail('请输入密码')
    db['meta']['seq'] += 1
    name, salt, t = str(db['meta']['seq']), nid(), str(now())
    photo = save_bytes(*files['headPhoto']) if 'headPhoto' in files else ''
    u = dict(id=nid(), userName=name, userMobile=mobile, nickName=s(p.get('nickName')), sex=inum(p.get('sex'), 1),
             birthday=birthday_ms(p.get('birthday') or '1990-01-01'), headPhoto=photo, headPhoto_small=photo,
             individualitySignature='', emotionStatus=0, occupation='', company='', school='', hobby='',
             hauntedPlaces='', homeTown=0, location=0, daAge=0, realName='', nameAuthentication=0,
             changeCarIintention=0, businessState=0, buId='', hiddenModel=inum(p.get('hiddenModel'), 1),
             lat=0.0, lng=0.0, createDate=t, updateDate=t, delFlg=0.0, salt=salt,
             pwd=pw_hash(p['userPassword'], salt))
    chat_account(name, s(p['userPassword']))
    db['users'][u['id']] = u
    db['captchas'].pop(mobile + ':1', None)
    return user_out(u, u), '注册成功'


@api('userLogin')
def user_login(p, files):
    u = user(s(p.get('accountNum')).strip())
    if not u:
        raise Fail('账号不存在', 404)
    if u['pwd'] != pw_hash(p.get('password'), u['salt']):
        raise Fail('密码错误', 401)
    return user_out(u, u), '登录成功'


def set_password(u, pw):
    if not s(pw):
        raise Fail('请输入新密码')
    chat_account(u['userName'], s(pw))
    u.update(salt=nid(), updateDate=str(now()))
    u['pwd'] = pw_hash(pw, u['salt'])


@api('pwdRst')
def pwd_rst(p, files):
    mobile = s(p.get('userMobile')).strip()
    u = next((x for x in db['users'].values() if x['userMobile'] == mobile), None)
    if not u:
        raise Fail('该手机号未注册', 404)
    check_captcha(p, 0)
    set_password(u, p.get('userPassword'))
    db['captchas'].pop(mobile + ':0', None)
    return None, '密码已重置'


@api('updatePassword')
def update_password(p, files):
    u = need_user(p)
    if u['pwd'] != pw_hash(p.get('oldPassword'), u['salt']):
        raise Fail('原密码错误', 401)
    set_password(u, p.get('newPassword'))
    return None, '密码修改成功'


# ---------- C. profile and album ----------

@api('getDetailedUserInfo')
def get_user_info(p, files):
    me = need_user(p)
    u = user(p.get('touid') or me['id'])
    if not u:
        raise Fail('用户不存在', 404)
    locate(me, p)
    return user_out(u, me, p.get('lat'), p.get('lng')), ''


@api('getDetailedUserInfoByAccountNum')
def user_by_account(p, files):
    u = user(s(p.get('accountNum')).strip())
    if not u:
        raise Fail('没有找到该用户', 404)
    return u['id'], ''


USER_KEYS = ('nickName', 'individualitySignature', 'occupation', 'company', 'hobby', 'hauntedPlaces', 'school',
             'emotionStatus', 'birthday')


@api('updateUserInfo')
def update_user_info(p, files):
    u = need_user(p)
    info = p.get('baseInfoSql') or {}
    info = json.loads(info) if isinstance(info, str) else info
    for k, v in info.items():
        if k not in USER_KEYS:
            raise Fail('不能修改' + k)
        if k == 'emotionStatus':
            v = inum(v)
            if not 0 <= v <= 4:
                raise Fail('情感状态有误')
        u[k] = birthday_ms(v) if k == 'birthday' else v
    u['updateDate'] = str(now())
    return user_out(u, u), '修改成功'


@api('updateHeadPhoto')
def update_head_photo(p, files):
    u = need_user(p)
    if 'headPhoto' not in files:
        raise Fail('请选择头像')
    u['headPhoto'] = u['headPhoto_small'] = save_bytes(*files['headPhoto'])
    return user_out(u, u), '头像修改成功'


@api('uploadFile')
def upload_file(p, files):
    u = need_user(p)
    if 'uploadfile' not in files:
        raise Fail('没有文件')
    data, fname = files['uploadfile']
    url, typ = save_bytes(data, fname), inum(p.get('filetype'), 1)
    if typ == 3:
        a = dict(id=nid(), userId=u['id'], photoPath=url, photoPath_small=url, createDate=now())
        db['albums'][a['id']] = a
        return album_out(a), '上传成功'
    if typ == 2:
        return dict(amrpath=url), '上传成功'
    return dict(picpath=url, picpath_small=url, picsize=len(data)), '上传成功'


@api('deleteAlumById')
def delete_album(p, files):
    u, a = need_user(p), db['albums'].get(s(p.get('id')))
    if not a or a['userId'] != u['id']:
        raise Fail('照片不存在', 404)
    del db['albums'][a['id']]
    return None, '删除成功'


@api('hiddenModelSet')
def hidden_model(p, files):
    need_user(p)['hiddenModel'] = inum(p.get('hiddenModel'))
    return None, '设置成功'


# ---------- D. social graph ----------

def relation_list(p, ids):
    me = need_user(p)
    locate(me, p)
    lat, lng = p.get('lat') or me['lat'], p.get('lng') or me['lng']
    return sorted((friend_out(i, lat, lng) for i in ids if i in db['users']), key=lambda f: f['distance']), ''


@api('getFriendList')
def friend_list(p, files):
    return relation_list(p, friends_of(need_user(p)['id']))


@api('getAttentionList')
def attention_list(p, files):
    """Users that uid follows and who don't follow back (a mutual follow is a friend, type 0)."""
    uid = need_user(p)['id']
    return relation_list(p, [e['to'] for e in db['follows'].values()
                             if e['from'] == uid and not follows(e['to'], uid)])


@api('getFansList')
def fans_list(p, files):
    uid = need_user(p)['id']
    return relation_list(p, [e['from'] for e in db['follows'].values()
                             if e['to'] == uid and not follows(uid, e['from'])])


@api('addAttention')
def add_attention(p, files):
    """Follow touid (no such call in the app's ServerApi: defined here for XXService.updateAttention)."""
    me, to = need_user(p), need_user(p, 'touid')
    if me['id'] == to['id']:
        raise Fail('不能关注自己')
    db['follows'][me['id'] + '>' + to['id']] = {'from': me['id'], 'to': to['id'], 'time': now()}
    return user_out(to, me), '关注成功'


@api('cancleAttention')
def cancel_attention(p, files):
    me, to = need_user(p), need_user(p, 'touid')
    db['follows'].pop(me['id'] + '>' + to['id'], None)
    return user_out(to, me), '已取消关注'


def black_out(e):
    u = db['users'][e['to']]
    return dict(id=u['id'], userName=u['userName'], nickName=u['nickName'], age=age_of(u),
                headPhoto=u['headPhoto_small'], blackDate=str(e['time']))


@api('addToBlackList')
def add_black(p, files):
    me, to = need_user(p), need_user(p, 'touid')
    if me['id'] == to['id']:
        raise Fail('不能拉黑自己')
    e = db['blacks'][me['id'] + '>' + to['id']] = {'from': me['id'], 'to': to['id'], 'time': now()}
    for k in (me['id'] + '>' + to['id'], to['id'] + '>' + me['id']):
        db['follows'].pop(k, None)
    return black_out(e), '拉黑成功'


@api('cancleBlackList')
def cancel_black(p, files):
    me, to = need_user(p), need_user(p, 'touid')
    db['blacks'].pop(me['id'] + '>' + to['id'], None)
    return None, '取消拉黑成功'


@api('getBlackListList')
def black_list(p, files):
    uid = need_user(p)['id']
    rows = [black_out(e) for e in sorted(db['blacks'].values(), key=lambda e: -e['time']) if e['from'] == uid]
    return rows, '', len(rows)


@api('userUploadLngLat')
def upload_position(p, files):
    locate(need_user(p), p)
    return None, ''


# ---------- E. dynamics ----------

@api('publishDynamic')
def publish_dynamic(p, files):
    u = need_user(p)
    pic = save_bytes(*files['pic']) if 'pic' in files else ''
    if not s(p.get('content')).strip() and not pic:
        raise Fail('请输入内容')
    locate(u, p)
    d = dict(id=nid(), userId=u['id'], content=s(p.get('content')), lat=num(p.get('lat')), lng=num(p.get('lng')),
             picPath=pic, picPath_small=pic, pubDate=now(), type=p.get('type'), daTime=p.get('daTime'),
             atuserId=[x for x in s(p.get('atuserId')).split(',') if x])
    db['dynamics'][d['id']] = d
    for x in d['atuserId']:
        push_notice(x, u, dict(dynamicId=d['id'], msg=u['nickName'] + '@了您'))
    return dict(id=d['id']), '发布成功'


@api('getNearDynamic')
def near_dynamic(p, files):
    me = need_user(p)
    locate(me, p)
    lat, lng, rng = p.get('lat'), p.get('lng'), num(p.get('range'), 100)
    rows = []
    for uid in {d['userId'] for d in db['dynamics'].values()}:
        u, d, cars = db['users'].get(uid), latest_dynamic(uid), cars_of(uid)
        km = dist(lat, lng, d['lat'], d['lng'])
        if not u or km > rng or (p.get('sex') not in (None, '') and u['sex'] != inum(p['sex'])):
            continue
        if not num(p.get('minAge')) <= age_of(u) <= num(p.get('maxAge'), 1e9):
            continue
        if p.get('hasCar') not in (None, '') and bool(cars) != bool(inum(p['hasCar'])):
            continue
        change = any(c['changeCarIintention'] == 1 for c in cars)
        if p.get('changeCarIintention') not in (None, '') and change != bool(inum(p['changeCarIintention'])):
            continue
        if p.get('carBrand') not in (None, '') and s(p['carBrand']) not in [c['brandId'] for c in cars]:
            continue
        f = friend_out(uid, lat, lng)
        rows.append(dict(id=d['id'], userId=uid, userName=u['userName'], nickName=u['nickName'],
                         headPhoto=u['headPhoto_small'], age=f['age'], sex=u['sex'], content=d['content'],
                         pubDate=str(d['pubDate']), lat=str(d['lat']), lng=str(d['lng']), distance=km,
                         carNames=f['carNames'], carLogos=f['carLogos'], changeCar=change))
    rows, n = page(sorted(rows, key=lambda r: r['distance']), p)
    return rows, '', n


def dcomments_of(did):
    return [c for c in db['dcomments'].values() if c['dyn'] == did]


def praisers(did):
    return sorted((e for e in db['praises'].values() if e['dyn'] == did), key=lambda e: -e['time'])


@api('getUserDynamicList')
def user_dynamics(p, files):
    me = need_user(p)
    to = user(p.get('touid') or me['id'])
    if not to:
        raise Fail('用户不存在', 404)
    ds = sorted((d for d in db['dynamics'].values() if d['userId'] == to['id']), key=lambda d: -d['pubDate'])
    rows, n = page(ds, p)
    return [dict(id=d['id'], content=d['content'], picPath=d['picPath'], picPath_small=d['picPath_small'],
                 pubDate=d['pubDate'], mcount=len(dcomments_of(d['id'])), pcount=len(praisers(d['id'])),
                 isPraise=1 if (d['id'] + ':' + me['id']) in db['praises'] else 0) for d in rows], '', n


def need_dynamic(did):
    d = db['dynamics'].get(s(did))
    if not d:
        raise Fail('动态不存在', 404)
    return d


@api('getUserDynamicDetail')
def dynamic_detail(p, files):
    me, d = need_user(p), need_dynamic(p.get('dynamicId'))
    cs = sorted(dcomments_of(d['id']), key=lambda c: c['pubDate'])

    def reply(r):
        return dict(who(r['userId']), id=r['id'], fid=r['parent'], content=r['content'], pubDate=r['pubDate'],
                    touserId=r['touid'], toNickName=who(r['touid'])['nickName'] if r['touid'] else '')
    comments = [dict(who(c['userId']), id=c['id'], content=c['content'], pubDate=c['pubDate'],
                     dynamicRepplyList=[reply(r) for r in cs if r['parent'] == c['id']])
                for c in cs if not c['parent']]
    ps = praisers(d['id'])
    return dict(who(d['userId']), id=d['id'], content=d['content'], picPath=d['picPath'],
                picPath_small=d['picPath_small'], pubDate=d['pubDate'], dynamicCommentList=comments, count=len(ps),
                praiseNickNames=','.join(who(e['uid'])['nickName'] for e in ps),
                isPraise=1 if any(e['uid'] == me['id'] for e in ps) else 0), ''


@api('userDynamicPraise')
def praise(p, files):
    me, d = need_user(p), need_dynamic(p.get('dynamicId'))
    key = d['id'] + ':' + me['id']
    if inum(p.get('type'), 1) == 1:
        db['praises'].setdefault(key, dict(dyn=d['id'], uid=me['id'], time=now()))
        return None, '点赞成功'
    db['praises'].pop(key, None)
    return None, '已取消点赞'


@api('replyUserDynamic')
def reply_dynamic(p, files):
    me, d = need_user(p), need_dynamic(p.get('id'))
    fid, to = s(p.get('fid')) or d['id'], user(p.get('touid')) if p.get('touid') else None
    if not s(p.get('content')).strip():
        raise Fail('请输入评论内容')
    if fid != d['id'] and db['dcomments'].get(fid, {}).get('dyn') != d['id']:
        raise Fail('评论不存在', 404)
    c = dict(id=nid(), dyn=d['id'], parent=None if fid == d['id'] else fid, userId=me['id'],
             touid=to['id'] if to and fid != d['id'] else None, content=s(p['content']), pubDate=now())
    db['dcomments'][c['id']] = c
    locate(me, p)
    push_notice(c['touid'] or (None if c['parent'] else d['userId']), me,
                dict(dynamicId=d['id'], msg=me['nickName'] + ('回复了您' if c['touid'] else '评论了您')))
    return dict(id=c['id']), '评论成功'


@api('deleteUserDynamic')
def delete_dynamic(p, files):
    me, i = need_user(p), s(p.get('id'))
    if i in db['dynamics']:
        if db['dynamics'][i]['userId'] != me['id']:
            raise Fail('只能删除自己的动态', 403)
        del db['dynamics'][i]
        for c in dcomments_of(i):
            del db['dcomments'][c['id']]
        for e in praisers(i):
            del db['praises'][i + ':' + e['uid']]
        return None, '删除成功'
    c = db['dcomments'].get(i)
    if not c:
        raise Fail('内容不存在', 404)
    if me['id'] not in (c['userId'], db['dynamics'].get(c['dyn'], {}).get('userId')):
        raise Fail('只能删除自己的评论', 403)
    for r in [r for r in db['dcomments'].values() if r['id'] == i or r['parent'] == i]:
        del db['dcomments'][r['id']]
    return None, '删除成功'


@api('getUserDynamicPraiseUserList')
def praise_users(p, files):
    need_user(p)
    rows, n = page(praisers(need_dynamic(p.get('dynamicId'))['id']), p)
    return [who(e['uid']) for e in rows], '', n


@api('getAboutMeUserDynamic')
def about_me(p, files):
    """Events on my dynamics: comments, replies to me, praises and @mentions, newest first."""
    me = need_user(p)
    mine, ev = {i for i, d in db['dynamics'].items() if d['userId'] == me['id']}, []
    for c in db['dcomments'].values():
        if c['userId'] != me['id'] and (c['touid'] == me['id'] or (c['dyn'] in mine and not c['parent'])):
            ev.append((c['dyn'], c['userId'], 'reply' if c['parent'] else 'comment', c['content'], c['pubDate']))
    ev += [(e['dyn'], e['uid'], 'praise', '', e['time']) for e in db['praises'].values()
           if e['dyn'] in mine and e['uid'] != me['id']]
    ev += [(d['id'], d['userId'], 'at', d['content'], d['pubDate']) for d in db['dynamics'].values()
           if me['id'] in d['atuserId']]
    rows, n = page(sorted(ev, key=lambda e: -e[4]), p)
    return [dict(who(uid), id=did, type=t, content=text, pubDate=ts,
                 picPath_small=db['dynamics'].get(did, {}).get('picPath_small', ''))
            for did, uid, t, text, ts in rows], '', n


# ---------- F. leave messages ----------

def ncomments_of(nid_):
    return sorted((c for c in db['ncomments'].values() if c['note'] == nid_), key=lambda c: c['createDate'])


def ncomment_out(c):
    return dict(who(c['userId']), id=c['id'], lid=c['userId'], content=c['content'], createDate=c['createDate'],
                listToComment=[nreply_out(r) for r in ncomments_of(c['note']) if r['parent'] == c['id']])


def nreply_out(r):
    return dict(id=r['id'], fid=r['parent'], lid=r['userId'], rid=r['rid'], uname=who(r['userId'])['nickName'],
                touname=who(r['rid'])['nickName'], headPhoto=who(r['userId'])['headPhoto_small'],
                content=r['content'], createDate=r['createDate'])


def note_sim(n, lat, lng):
    u = db['users'].get(n['userId'], {})
    return dict(who(n['userId']), id=n['id'], lid=n['userId'], userName=u.get('userName', ''),
                content=n['content'], photoPath=n['photoPath'], photoPath_small=n['photoPath_small'],
                width=n['width'], height=n['height'], distance=dist(lat, lng, n['lat'], n['lng']),
                createDate=n['createDate'], mcount=len(ncomments_of(n['id'])))


@api('addLeaveMessage')
def add_note(p, files):
    u = need_user(p)
    data, fname = files.get('leavePic', (b'', ''))
    w, h = img_size(data)
    pic = save_bytes(data, fname) if data else ''
    n = dict(id=nid(), userId=u['id'], content=s(p.get('content')), photoPath=pic, photoPath_small=pic,
             width=w, height=h, lat=num(p.get('lat')), lng=num(p.get('lng')), createDate=now())
    db['notes'][n['id']] = n
    locate(u, p)
    return dict(id=n['id']), '留言成功'


def notes_list(p, keep, by_distance=True):
    me = need_user(p)
    locate(me, p)
    rows = [note_sim(n, p.get('lat'), p.get('lng')) for n in db['notes'].values() if keep(n)]
    rows.sort(key=(lambda r: r['distance']) if by_distance else (lambda r: -r['createDate']))
    return page(rows, p)


@api('getNearLeaveMessagesList')
def near_notes(p, files):
    rng = num(p.get('range'), 100)
    rows, n = notes_list(p, lambda x: dist(p.get('lat'), p.get('lng'), x['lat'], x['lng']) <= rng)
    return rows, '', n


@api('getFriendsLeaveMessagesList')
def friends_notes(p, files):
    fs = set(friends_of(need_user(p)['id']))
    rows, n = notes_list(p, lambda x: x['userId'] in fs, False)
    return rows, '', n


@api('getMeLeaveMessagesList')
def my_notes(p, files):
    """My notes that have comments: the first comment and the latest replies."""
    me, rows = need_user(p), []
    for n in sorted(db['notes'].values(), key=lambda n: -n['createDate']):
        cs = ncomments_of(n['id']) if n['userId'] == me['id'] else []
        tops = [c for c in cs if not c['parent']]
        if tops:
            rows.append(dict(who(n['userId']), id=n['id'], content=n['content'], photoPath=n['photoPath'],
                             photoPath_small=n['photoPath_small'], createDate=n['createDate'], commentCount=len(cs),
                             firstComment=ncomment_out(tops[0]),
                             listLastComment=[nreply_out(r) for r in reversed(cs) if r['parent']][:4]))
    rows, k = page(rows, p)
    return rows, '', k


def need_note(i):
    n = db['notes'].get(s(i))
    if not n:
        raise Fail('留言不存在', 404)
    return n


@api('getLeaveMessagesDetailsById')
def note_detail(p, files):
    n = need_note(p.get('id'))
    return dict(who(n['userId']), id=n['id'], lid=n['userId'], content=n['content'], photoPath=n['photoPath'],
                photoPath_small=n['photoPath_small'], createDate=n['createDate'],
                listComment=[ncomment_out(c) for c in ncomments_of(n['id']) if not c['parent']]), ''


@api('replyLeaveMessages')
def reply_note(p, files):
    me, fid, rid = need_user(p), s(p.get('fid')), s(p.get('rid'))
    if not s(p.get('content')).strip():
        raise Fail('请输入内容')
    if rid:
        parent = db['ncomments'].get(fid)
        if not parent or parent['parent'] or not user(rid):
            raise Fail('评论不存在', 404)
        note, rid = parent['note'], user(rid)['id']
    else:
        note, fid = need_note(fid)['id'], None
    c = dict(id=nid(), note=note, parent=fid, userId=me['id'], rid=rid or None, content=s(p['content']),
             createDate=now())
    db['ncomments'][c['id']] = c
    return dict(id=c['id']), '回复成功'


@api('deleteLeaveMessageById')
def delete_note(p, files):
    me, i = need_user(p), s(p.get('id'))
    if i in db['notes']:
        if db['notes'][i]['userId'] != me['id']:
            raise Fail('只能删除自己的留言', 403)
        del db['notes'][i]
        gone = {c['id'] for c in ncomments_of(i)}
    else:
        c = db['ncomments'].get(i)
        if not c:
            raise Fail('内容不存在', 404)
        if me['id'] not in (c['userId'], db['notes'].get(c['note'], {}).get('userId')):
            raise Fail('只能删除自己的评论', 403)
        gone = {x['id'] for x in db['ncomments'].values() if x['id'] == i or x['parent'] == i}
    for k in gone:
        del db['ncomments'][k]
    return None, '删除成功'


@api('addLeaveMessagesReport')
def report_note(p, files):
    me = need_user(p)
    if s(p.get('leaveMessageId')) not in db['notes'] and s(p.get('leaveMessageId')) not in db['ncomments']:
        raise Fail('内容不存在', 404)
    r = dict(id=nid(), uid=me['id'], leaveMessageId=s(p['leaveMessageId']), reportFlg=inum(p.get('reportFlg')),
             createDate=now())
    db['reports'][r['id']] = r
    return None, '举报成功'


# ---------- G. cars ----------

@api('getCarBrandList')
def car_brands(p, files):
    rows = sorted(db['brands'].values(), key=lambda b: (b['sortLetters'], int(b['id'])))
    return rows, '', len(rows)


@api('dadaAuthenticationApply')
def apply_car(p, files):
    u, brand = need_user(p), db['brands'].get(s(p.get('carBrandId')))
    if not brand:
        raise Fail('请选择品牌')
    if 'drivingLicense' not in files:
        raise Fail('请上传行驶证')
    c = dict(id=nid(), userId=u['id'], brandId=brand['id'], carName=s(p.get('carName')) or brand['carName'],
             certificationFlg=1, changeCarIintention=0, createDate=now(),  # no admin here: certified at once
             drivingLicense=save_bytes(*files['drivingLicense']),
             driversLicense=save_bytes(*files['driversLicense']) if 'driversLicense' in files else '')
    db['cars'][c['id']] = c
    return car_out(c), '认证成功'


@api('getCarInfoList')
def car_list(p, files):
    rows = [car_out(c) for c in cars_of(need_user(p)['id'])]
    return rows, '', len(rows)


@api('updateCarInfoById')
def update_car(p, files):
    """delFlg 1: set the change-car intention; delFlg 0: remove the car (the swipe action)."""
    u, c = need_user(p), db['cars'].get(s(p.get('id')))
    if not c or c['userId'] != u['id']:
        raise Fail('车辆不存在', 404)
    if inum(p.get('delFlg')) == 1:
        c['changeCarIintention'] = 1 if inum(p.get('changeCarIintention')) else 0
        return car_out(c), '修改成功'
    del db['cars'][c['id']]
    return None, '删除成功'


# ---------- H/I. businesses ----------

def services_of(bid, all_=False):
    return sorted((x for x in db['services'].values() if x['businessId'] == bid and (all_ or not x['delFlg'])),
                  key=lambda x: (x['orderCode'], x['createDate']))


def score_of(bid):
    rs = [r['score'] for r in db['reviews'].values() if r['buId'] == bid]
    return round(sum(rs) / len(rs), 1) if rs else 0.0


def biz_sim(b, lat, lng):
    ss = services_of(b['id'])
    price = b['avgPrice'] if b['avgPrice'] else (round(sum(x['price'] for x in ss) / len(ss), 2) if ss else 0.0)
    return dict(id=b['id'], userName=db['users'].get(b['uid'], {}).get('userName', ''), businessName=b['businessName'],
                distance=dist(lat, lng, b['lat'], b['lng']), headPhoto=b['headPhoto'],
                serviceName=','.join(x['serviceName'] for x in ss), businessAddress=b['businessAddress'],
                avgPrice=price, score=score_of(b['id']))


def review_out(r):
    return dict(nickName=who(r['uid'])['nickName'], evaluation=r['evaluation'], score=r['score'],
                createDate=r['createDate'])


def reviews_of(bid):
    return sorted((r for r in db['reviews'].values() if r['buId'] == bid), key=lambda r: -r['createDate'])


def photo_out(x):
    return dict(id=x['id'], photoPath=x['photoPath'], photoPath_small=x['photoPath_small'],
                description=x['description'])


def photos_of(bid):
    return [photo_out(x) for x in sorted(db['bphotos'].values(), key=lambda x: x['createDate']) if x['buId'] == bid]


def need_biz(p, check=False):
    """The business named by buId/buid, else the one uid owns; with check, uid must own it."""
    u = user(p.get('uid'))
    b = db['businesses'].get(s(p.get('buId') or p.get('buid'))) or (db['businesses'].get(u['buId']) if u else None)
    if not b:
        raise Fail('商家不存在', 404)
    if check and (not u or b['uid'] != u['id']):
        raise Fail('没有权限', 403)
    return b


@api('getNearBusiness')
def near_business(p, files):
    me, name, rng = need_user(p), s(p.get('businessName')).strip(), num(p.get('range'), 100)
    locate(me, p)
    rows = [biz_sim(b, p.get('lat'), p.get('lng')) for b in db['businesses'].values() if name in b['businessName']]
    rows, n = page(sorted((r for r in rows if r['distance'] <= rng), key=lambda r: r['distance']), p)
    return rows, '', n


@api('getDetailedBusinessInfo')
def business_detail(p, files):
    me, b = user(p.get('uid')), need_biz(p)
    d = biz_sim(b, p.get('lat'), p.get('lng'))
    d.update(isCollection=bool(me) and (me['id'] + ':' + b['id']) in db['collects'], lat=b['lat'], lng=b['lng'],
             businessMobile=b['businessMobile'], businessTel=b['businessTel'], uid=b['uid'],
             businessReview=[review_out(r) for r in reviews_of(b['id'])[:3]], businessPhoto=photos_of(b['id']),
             services=services_of(b['id']))
    return d, ''


@api('getBusinessReviewList')
def business_reviews(p, files):
    rows, n = page(reviews_of(need_biz(p)['id']), p)
    return [review_out(r) for r in rows], '', n


@api('addBusinessReview')
def add_review(p, files):
    me, b = need_user(p), need_biz(p)
    score = num(p.get('score'))
    if not 0 <= score <= 5:
        raise Fail('评分有误')
    r = dict(id=nid(), buId=b['id'], uid=me['id'], score=score, evaluation=s(p.get('evaluation')), createDate=now())
    db['reviews'][r['id']] = r
    return dict(score=score_of(b['id'])), '评价成功'


@api('addOrCancleUserBusinessCollection')
def collect(p, files):
    me, b = need_user(p), need_biz(p)
    key = me['id'] + ':' + b['id']
    if inum(p.get('saveFlg'), 1) == 1:
        db['collects'].setdefault(key, dict(uid=me['id'], buId=b['id'], time=now()))
        return None, '收藏成功'
    db['collects'].pop(key, None)
    return None, '已取消收藏'


@api('getUserBusinessCollection')
def collections(p, files):
    me = need_user(p)
    es = sorted((e for e in db['collects'].values() if e['uid'] == me['id'] and e['buId'] in db['businesses']),
                key=lambda e: -e['time'])
    rows, n = page(es, p)
    out = []
    for e in rows:
        b = db['businesses'][e['buId']]
        out.append(dict(businessId=b['id'], businessName=b['businessName'], headPhoto_small=b['headPhoto_small'],
                        serviceName=','.join(x['serviceName'] for x in services_of(b['id']))))
    return out, '', n


@api('applyBusinesses')
def apply_business(p, files):
    u = need_user(p)
    if u.get('buId') in db['businesses']:
        raise Fail('您已经申请过商家', 409)
    if not s(p.get('businessName')).strip():
        raise Fail('请输入商户名称')
    b = dict(id=nid(), uid=u['id'], headPhoto=u['headPhoto'], headPhoto_small=u['headPhoto_small'], avgPrice=0.0,
             lat=num(p.get('lat')), lng=num(p.get('lng')), createDate=now(), industryId=s(p.get('industryId')),
             files={k: save_bytes(*files[k]) for k in ('idcardPositive', 'idcardOpposite', 'license') if k in files},
             **{k: s(p.get(k)) for k in ('businessName', 'businessTel', 'businessMobile', 'businessAddress', 'header')})
    db['businesses'][b['id']] = b
    u.update(buId=b['id'], businessState=1)  # the app opens the owner screens on 1
    return dict(id=b['id']), '申请成功'


@api('getDetailedBusinessInfoForMaintenance')
def business_info(p, files):
    b = need_biz(p, True)
    sim = biz_sim(b, 0, 0)
    return dict(id=b['id'], businessName=b['businessName'], businessAddress=b['businessAddress'],
                headPhoto=b['headPhoto'], headPhoto_small=b['headPhoto_small'], avgPrice=sim['avgPrice'],
                businessTel=b['businessTel'], industryName=INDUSTRIES.get(b['industryId'], '汽车服务'),
                count=len(photos_of(b['id'])), serviceName=sim['serviceName']), ''


@api('updateBusinessInfo')
def update_business(p, files):
    b = need_biz(p, True)
    info = p.get('baseInfoSql') or {}
    info = json.loads(info) if isinstance(info, str) else info
    for k, v in info.items():
        if k not in ('businessName', 'businessTel', 'businessAddress', 'avgPrice', 'businessMobile'):
            raise Fail('不能修改' + k)
        b[k] = num(v) if k == 'avgPrice' else s(v)
    return None, '修改成功'


@api('updateBusinessBaseInfoHeadPhoto')
def business_head(p, files):
    b = need_biz(p, True)
    if 'headPhoto' not in files:
        raise Fail('请选择头像')
    b['headPhoto'] = b['headPhoto_small'] = save_bytes(*files['headPhoto'])
    return dict(headPhoto=b['headPhoto'], headPhoto_small=b['headPhoto_small']), '头像修改成功'


@api('getBusinessAlbumList')
def business_album(p, files):
    rows = photos_of(need_biz(p)['id'])
    return rows, '', len(rows)


@api('batchUploadBusinessAlbum')
def batch_album(p, files):
    """The payload is a list of {id?, buId, photoPath?, description, update}; a new photo's file part is
    named by its photoPath."""
    if not isinstance(p, list):
        raise Fail('数据格式有误')
    for e in p:
        b = need_biz(e)
        if e.get('update'):
            x = db['bphotos'].get(s(e.get('id')))
            if x and x['buId'] == b['id']:
                x['description'] = s(e.get('description'))
        elif s(e.get('photoPath')) in files:
            url = save_bytes(*files[e['photoPath']])
            x = dict(id=nid(), buId=b['id'], photoPath=url, photoPath_small=url, description=s(e.get('description')),
                     createDate=now())
            db['bphotos'][x['id']] = x
    return None, '保存成功'


@api('deleteBusinessAlbumById')
def delete_business_photo(p, files):
    b = need_biz(p, True)
    x = db['bphotos'].get(s(p.get('id')))
    if not x or x['buId'] != b['id']:
        raise Fail('照片不存在', 404)
    del db['bphotos'][x['id']]
    return None, '删除成功'


@api('getBusinessServiceList')
def business_services(p, files):
    rows = [{k: v for k, v in x.items() if k != 'delFlg'} for x in services_of(need_biz(p)['id'])]
    return rows, '', len(rows)


@api('addBusinessService')
def add_service(p, files):
    b = need_biz(p, True)
    if not s(p.get('serviceName')).strip():
        raise Fail('请输入服务名称')
    t = now()
    x = dict(id=nid(), businessId=b['id'], serviceName=s(p['serviceName']), serviceDesc=s(p.get('serviceDesc')),
             price=num(p.get('price')), orderCode=len(services_of(b['id'], True)), specialServicesFlg=0, delFlg=0,
             createDate=t, updateDate=t)
    db['services'][x['id']] = x
    return x, '添加成功'


def own_service(p):
    u, x = need_user(p), db['services'].get(s(p.get('id')))
    if not x or x['delFlg'] or db['businesses'].get(x['businessId'], {}).get('uid') != u['id']:
        raise Fail('服务不存在', 404)
    return x


@api('updateBusinessService')
def update_service(p, files):
    x = own_service(p)
    info = p.get('baseInfoSql') or {}
    info = json.loads(info) if isinstance(info, str) else info
    for k, v in info.items():
        if k not in ('specialServicesFlg', 'serviceName', 'serviceDesc', 'price'):
            raise Fail('不能修改' + k)
        x[k] = inum(v) if k == 'specialServicesFlg' else num(v) if k == 'price' else s(v)
    x['updateDate'] = now()
    return None, '修改成功'


@api('deleteBusinessService')
def delete_service(p, files):
    x = own_service(p)
    x.update(delFlg=1, updateDate=now())
    return None, '删除成功'


# ---------- J. orders ----------

@api('OrderBusinessService')
def order(p, files):
    me, x = need_user(p), db['services'].get(s(p.get('serviceId')))
    if not x or x['delFlg']:
        raise Fail('服务不存在', 404)
    if inum(p.get('time')) not in DURATIONS:
        raise Fail('预约时间有误')
    o = dict(id=nid(), uid=me['id'], serviceId=x['id'], buId=x['businessId'], time=inum(p['time']),
             remark=s(p.get('userMobile')), createDate=now(), handleFlg=0)
    db['orders'][o['id']] = o
    return dict(id=o['id']), '预约成功'


def orders(p, keep):
    flag = inum(p.get('handleFlg'))
    return page(sorted((o for o in db['orders'].values() if o['handleFlg'] == flag and keep(o)),
                       key=lambda o: -o['createDate']), p)


@api('getUserOrder')
def user_orders(p, files):
    me = need_user(p)
    rows, n = orders(p, lambda o: o['uid'] == me['id'])
    out = []
    for o in rows:
        b = db['businesses'].get(o['buId'], {})
        out.append(dict(bussinessServiceId=o['id'], businessName=b.get('businessName', ''),
                        businessAddress=b.get('businessAddress', ''), time=o['time'], createDate=o['createDate'],
                        serviceName=db['services'].get(o['serviceId'], {}).get('serviceName', '')))
    return out, '', n


@api('getBusinessOrder')
def business_orders(p, files):
    me = need_user(p)
    rows, n = orders(p, lambda o: o['buId'] == me.get('buId'))
    return [dict(id=o['id'], userId=o['uid'], nickName=who(o['uid'])['nickName'],
                 headPhoto_small=who(o['uid'])['headPhoto_small'], userMobile=o['remark'], time=o['time'],
                 serviceName=db['services'].get(o['serviceId'], {}).get('serviceName', ''),
                 createDate=o['createDate']) for o in rows], '', n


@api('handleBusinessService')
def handle_order(p, files):
    me, o = need_user(p), db['orders'].get(s(p.get('oid')).strip())
    if not o or db['businesses'].get(o['buId'], {}).get('uid') != me['id']:
        raise Fail('订单不存在', 404)
    if o['handleFlg']:
        raise Fail('该订单已处理')
    o.update(handleFlg=1, handleDate=now())
    return None, '订单已处理'


# ---------- K. feedback ----------

@api('addOpinion')
def opinion(p, files):
    me = need_user(p)
    if not s(p.get('content')).strip():
        raise Fail('请输入内容')
    o = dict(id=nid(), uid=me['id'], content=s(p['content']), createDate=now())
    db['opinions'][o['id']] = o
    return None, '感谢您的意见'


# ---------- HTTP ----------

def parse_multipart(body, ctype):
    """Form fields (text) and files (bytes, filename) of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    fields, files = {}, {}
    if not m:
        return fields, files
    for part in body.split(b'--' + m.group(1).encode())[1:]:
        if part.startswith(b'--'):
            break
        head, _, data = part.lstrip(b'\r\n').partition(b'\r\n\r\n')
        data = data[:-2] if data.endswith(b'\r\n') else data
        head = head.decode('utf-8', 'replace')
        name, fname = re.search(r'name="([^"]*)"', head), re.search(r'filename="([^"]*)"', head)
        if not name:
            continue
        if fname:
            files[name.group(1)] = (data, os.path.basename(fname.group(1)))
        else:
            fields[name.group(1)] = data.decode('utf-8', 'replace')
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, body, ctype, status=200):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def route(self):
        n = int(self.headers.get('Content-Length') or 0)
        body, ctype = self.rfile.read(n) if n else b'', self.headers.get('Content-Type', '')
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            while True:  # chunked upload (the app streams multipart bodies)
                size = int(self.rfile.readline().split(b';')[0], 16)
                if not size:
                    self.rfile.readline()
                    break
                body += self.rfile.read(size)
                self.rfile.readline()
        path = re.sub('/+', '/', self.path.split('?')[0])
        if path.startswith('/ddserver/upload/'):
            f = os.path.join(UPLOAD, os.path.basename(path))
            if not os.path.isfile(f):
                return self.send(b'not found', 'text/plain', 404)
            return self.send(open(f, 'rb').read(), mimetypes.guess_type(f)[0] or 'application/octet-stream')
        m = re.fullmatch(r'/ddserver/(\w+)\.shtml', path)
        name = m.group(1) if m else ''
        if name in PAGES:
            title, text = PAGES[name]
            html = ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width='
                    'device-width"><title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (title, title, text))
            return self.send(html.encode(), 'text/html; charset=utf-8')
        if name not in API:
            return self.send(b'not found', 'text/plain', 404)
        files = {}
        if ctype.startswith('multipart/'):
            fields, files = parse_multipart(body, ctype)
        else:
            q = parse_qs(body.decode('utf-8', 'replace') + '&' + (self.path.partition('?')[2]))
            fields = {k: v[0] for k, v in q.items()}
        self.send(json.dumps(self.call(name, fields, files), ensure_ascii=False).encode(),
                  'application/json; charset=UTF-8')

    def call(self, name, fields, files):
        try:
            raw = json.loads(fields.get('jsonRst') or '{}')
            p = raw.get('jsonRst', {}) if isinstance(raw, dict) else raw
            with LOCK:
                try:
                    r = API[name](p if p is not None else {}, files)
                    save()
                except Exception:
                    load()  # drop what a failed call half-changed
                    raise
            result, msg, count = (r + (0,))[:3]
            return dict(code=200, success=True, message=msg, result=result, count=count)
        except Fail as e:
            return dict(code=e.code, success=False, message=str(e), result=None, count=0)
        except Exception as e:
            self.log_error('%s failed: %r', name, e)
            return dict(code=500, success=False, message='服务器错误', result=None, count=0)

    do_GET = do_POST = route


def main():
    os.makedirs(UPLOAD, exist_ok=True)
    load()
    srv = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    print('ddserver on http://127.0.0.1:%d/ddserver/ data %s (%d endpoints)' % (PORT, DATA, len(API)), flush=True)
    srv.serve_forever()


if __name__ == '__main__':
    main()
